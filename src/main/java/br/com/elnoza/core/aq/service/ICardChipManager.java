/*
 * Every method returns void and ends with a caller id and a node, so results are read from the
 * node after the call. The first group, taking an IDataServiceNode, mirrors calls also offered for
 * IContextNodeItem with the same leading arguments. The IContextNodeItem group adds many calls
 * that have no IDataServiceNode form. The deprecated overloads near the end keep older argument
 * shapes, such as a String aidLen or a separate script length, next to their current forms.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;

/**
 * The chip card reader (EMV) as the operations reach it; results go to the node's container OUT.
 */
public interface ICardChipManager {

	/**
	 * Each call in this IDataServiceNode block has an IContextNodeItem twin below with the same
	 * leading parameters.
	 */
	void braCheckPin(String pin, String idCaller, IDataServiceNode wrapperNode);

	void braFinalize(String idCaller, IDataServiceNode wrapperNode);

	/**
	 * The value length is a short here, not an int as for most other length arguments.
	 */
	void braFindTag(String idTag, short valueLen, String idCaller, IDataServiceNode wrapperNode);

	void braGetCounters(String idCaller, IDataServiceNode wrapperNode);

	void braGetGCI0(int dataLen, String idCaller, IDataServiceNode wrapperNode);

	void braGetHistoryRegs(int len, String idCaller, IDataServiceNode wrapperNode);

	void braGetKernelChecksum(String idCaller, IDataServiceNode wrapperNode);

	void braGetLimits(String idCaller, IDataServiceNode wrapperNode);

	void braInitialize(String idCaller, IDataServiceNode wrapperNode);

	/**
	 * Takes the atr string with its length as an int; shorter overloads taking only the caller id
	 * appear near the end.
	 */
	void braInitCard(String atr, int atrLen, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * checkBrand is an int; shorter overloads without it appear near the end.
	 */
	void braListApplications(int checkBrand, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * All six transaction values, amount, date and time included, are Strings, so the caller
	 * supplies them already formatted.
	 */
	void braOffLineAuthorization(String amount, String codTrans, String numEquip, String nsu, String data, String hora, String idCaller, IDataServiceNode wrapperNode);

	void braOnLineRestoreLimitsRequest(int bit55Len, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * Takes bit39 and bit55 as Strings plus bit55's length, while the request counterpart takes
	 * only that length.
	 */
	void braOnLineRestoreLimitsResponse(String bit39, String bit55, int bit55Len, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * Deprecated only for IDataServiceNode; the IContextNodeItem form below is current.
	 */
	@Deprecated
	void braReadPropApplication(String idCaller, IDataServiceNode wrapperNode);

	void braSetIssuerScript(String issuerScript, String idCaller, IDataServiceNode wrapperNode);

	void braSetTransactionAmount(String amount, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * Date and time go in by separate calls, each as a String.
	 */
	void braSetTransactionDate(String date, String idCaller, IDataServiceNode wrapperNode);

	void braSetTransactionTime(String time, String idCaller, IDataServiceNode wrapperNode);

	void braInitialize(String idCaller, IContextNodeItem wrapperNode);

	void braInitCard(String atr, int atrLen, String idCaller, IContextNodeItem wrapperNode);

	void braFinalize(String idCaller, IContextNodeItem wrapperNode);

	void braListApplications(int checkBrand, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Current form, with aidLen as an int; the deprecated forms take it as a String.
	 */
	void braReadApplication(String aid, int aidLen, int checkSignature, String idCaller, IContextNodeItem wrapperNode);

	void braCheckPin(String pin, String idCaller, IContextNodeItem wrapperNode);

	void braSetTransactionAmount(String amount, String idCaller, IContextNodeItem wrapperNode);

	void braSetTransactionDate(String date, String idCaller, IContextNodeItem wrapperNode);

	void braSetTransactionTime(String time, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Takes the bit55 type, format and length, the cryptogram type and tagC1; the second AC call
	 * takes the same without tagC1.
	 */
	void braGenerateFirstAC(int bit55Type, int bit55Format, int criptogramType, int tagC1, int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	void braGenerateSecondAC(int bit55Type, int bit55Format, int criptogramType, int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Takes one issuerAuthData string, where the deprecated forms take bit39, bit55 and bit55's
	 * length.
	 */
	void braExternalAuth(String issuerAuthData, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Takes only the host data; the deprecated forms also pass its length.
	 */
	void braExecuteScript(String hostData, String idCaller, IContextNodeItem wrapperNode);

	void braGetGCI0(int dataLen, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * A short length here, against an int in the deprecated forms.
	 */
	void braGetExpirationDate(short expDateLen, String idCaller, IContextNodeItem wrapperNode);

	void braReadPropApplication(String idCaller, IContextNodeItem wrapperNode);

	void braGetLimits(String idCaller, IContextNodeItem wrapperNode);

	void braGetCounters(String idCaller, IContextNodeItem wrapperNode);

	void braOffLineAuthorization(String amount, String codTrans, String numEquip, String nsu, String data, String hora, String idCaller, IContextNodeItem wrapperNode);

	void braOnLineRestoreLimitsRequest(int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	void braOnLineRestoreLimitsResponse(String bit39, String bit55, int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	void braGetHistoryRegs(int len, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Most calls from here on have no IDataServiceNode form.
	 */
	void braExecuteProcessingRestrictions(String idCaller, IContextNodeItem wrapperNode);

	void braGetPinTryCounter(String idCaller, IContextNodeItem wrapperNode);

	void braGetNextCVM(int sequence, int result, String idCaller, IContextNodeItem wrapperNode);

	void braExecuteTerminalActionAnalysis(int mode, String idCaller, IContextNodeItem wrapperNode);

	void braSetTransactionType(String transactionType, String idCaller, IContextNodeItem wrapperNode);

	void braSetUnpredicatableNumber(String uNumber, String idCaller, IContextNodeItem wrapperNode);

	void braSetAuthorisationResponseCode(String arc, String idCaller, IContextNodeItem wrapperNode);

	void braSetIssuerScript(String issuerScript, String idCaller, IContextNodeItem wrapperNode);

	void braGetIssuerScriptResults(int issuerScriptResLen, String idCaller, IContextNodeItem wrapperNode);

	void braGetTVR(int tvrLen, String idCaller, IContextNodeItem wrapperNode);

	void braGetTSI(int tsiLen, String idCaller, IContextNodeItem wrapperNode);

	void braGetType(String idCaller, IContextNodeItem wrapperNode);

	void braGetCvn(String bit55, String idCaller, IContextNodeItem wrapperNode);

	void braGetPinChangeUnblockData(int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	void braVerifyPubKey(int listItems, String idCaller, IContextNodeItem wrapperNode);

	void braFindTag(String idTag, short valueLen, String idCaller, IContextNodeItem wrapperNode);

	void braGetEMVApprovalNumber(String idCaller, IContextNodeItem wrapperNode);

	void braGetKernelChecksum(String idCaller, IContextNodeItem wrapperNode);

	void braGetEMVKernelVersion(String idCaller, IContextNodeItem wrapperNode);

	void braGetTrack2(String idCaller, IContextNodeItem wrapperNode);

	void braOfflineDataAuthentication(String idCaller, IContextNodeItem wrapperNode);

	/**
	 * Combines the aid and aidLen of braReadApplication with the five int arguments of
	 * braGenerateFirstAC in one call.
	 */
	void braInitiateAuthorization(String aid, int aidLen, int bit55Type, int bit55Format, int criptogramType, int tagC1, int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	void braIsNewCard(String idCaller, IContextNodeItem wrapperNode);

	void braExecuteApdu(String apdu, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braInitCard(String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braListApplications(String idCaller, IDataServiceNode wrapperNode);

	@Deprecated
	void braGenerateFirstAC(int bit55Len, String idCaller, IDataServiceNode wrapperNode);

	@Deprecated
	void braGenerateFirstAC(int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braGenerateSecondAC(int bit55Len, String idCaller, IDataServiceNode wrapperNode);

	/**
	 * Not deprecated, so this short bit55Len form stays usable alongside the full
	 * braGenerateSecondAC.
	 */
	void braGenerateSecondAC(int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braExternalAuth(String bit39, String bit55, int bit55Len, String idCaller, IDataServiceNode wrapperNode);

	@Deprecated
	void braExternalAuth(String bit39, String bit55, int bit55Len, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braReadApplication(String aid, String aidLen, int checkSignature, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braReadApplication(String aid, String aidLen, int checkSignature, String idCaller, IDataServiceNode wrapperNode);

	@Deprecated
	void braExecuteScript(String hostData, int hostDataLen, String idCaller, IDataServiceNode nodeItem);

	@Deprecated
	void braExecuteScript(String hostData, int hostDataLen, String idCaller, IContextNodeItem wrapperNode);

	@Deprecated
	void braGetExpirationDate(int dataLen, String idCaller, IDataServiceNode wrapperNode);

	@Deprecated
	void braGetExpirationDate(int dataLen, String idCaller, IContextNodeItem wrapperNode);

	/**
	 * This short IDataServiceNode braInitCard is not deprecated, whereas the IContextNodeItem one
	 * above is.
	 */
	void braInitCard(String idCaller, IDataServiceNode wrapperNode);

	/**
	 * This short IContextNodeItem braListApplications is current, while its IDataServiceNode
	 * counterpart is deprecated.
	 */
	void braListApplications(String idCaller, IContextNodeItem wrapperNode);
}
