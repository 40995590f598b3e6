/*
 * Routes card-chip service calls to one generic action launcher. Most public methods put their
 * arguments, as strings, into a new Hashtable keyed by parameter name. They pass it to callDriver
 * under an action name matching the method name. callDriver wraps the launch in a statistics
 * measure in the PinpadCardChip group and replaces the node's OUT container before launching; it
 * logs any exception and does not rethrow it. Overloads taking an IContextNodeItem cast it to
 * ContextNodeItem, take its wrapped data-service node, then either call the IDataServiceNode
 * overload or call callDriver directly. Retired signatures only write a log entry naming their
 * replacement and launch nothing.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.ICardChipManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps no per-call state: the only field is the static log manager, and every method returns
 * void. Whatever an action produces can therefore only reach the caller through the data-service
 * node it was launched with.
 */
public class CardChipManager implements ICardChipManager  {

	/**
	 * Read once, when the class is initialized, so ServiceProvider must already be able to supply
	 * a log manager at that point; if the lookup throws, initialization of this class fails. Only
	 * the retired overloads near the end write through this field, while callDriver asks
	 * ServiceProvider again in its catch block.
	 */
	private static ILogManager logManager = ServiceProvider.getInstance().getLogManager();

	/**
	 * Launches one chip action and times it. The same actionName is given twice to launchAction
	 * and is also the label for the statistics measure. No failure inside the try block reaches
	 * the caller: a null node, a null or non-IActionsExecutor actions engine and an exception
	 * thrown by the action all end in the catch. The void return therefore says nothing about
	 * success.
	 */
	private void callDriver(String actionName, Map<String,String> parameters, IDataServiceNode wrapperNode){

		//Iniciando a estatística
		int control = OperationStatistics.startRes(wrapperNode, actionName, "PinpadCardChip");
		try {
			// A null wrapperNode fails here with a NullPointerException, which the catch turns
			// into a log entry. The IContextNodeItem overloads pass null whenever their context
			// argument is null, so such calls launch nothing but are still timed.
			IContainerObject outputParameters = wrapperNode.getContainerObject("OUT");

			// Removing any OUT container left by an earlier call before adding a new one means
			// nothing the previous action left in it stays attached to the node for this action.
			if (outputParameters != null)
				wrapperNode.removeDataObject(outputParameters);

			// The new OUT container is added before launchAction runs, so the action always starts
			// with an OUT container present on the node.
			wrapperNode.addContainerObject("OUT");

			((IActionsExecutor) ServiceProvider.getInstance().getActionsEngine()).launchAction(actionName, actionName, parameters, wrapperNode);
		} catch (Exception e) {
			// Only this class and the fixed message are written; the caught exception is not
			// passed to the log, so its type and message do not appear there.
			ServiceProvider.getInstance().getLogManager().write(this.getClass(), 0x1, "Erro na chamada do CardChipDriver");
			return;
		}	finally {
			//Encerra estatistica
			OperationStatistics.endRes(control);
		}
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braCheckPin(java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braCheckPin(String pin, String idCaller,
			IDataServiceNode wrapperNode) {
		// Hashtable rejects null keys and values. A null pin or idCaller therefore throws
		// NullPointerException at the put, before callDriver and outside its catch, so it reaches
		// the caller. The same holds for every String argument put into a map directly anywhere in
		// this class. A new map is built on each call, so no parameter carries over between
		// actions.
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("pin", pin);
		callDriver("braCheckPin", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braFinalize(java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braFinalize(String idCaller,
			IDataServiceNode wrapperNode) {
		// Only idCaller is sent; it is the one key present in every parameter map this class
		// builds.
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		callDriver("braFinalize", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braFindTag(java.lang.String, short, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braFindTag(String idTag, short valueLen, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("idTag", idTag);
		// The short goes out as its decimal text, so valueLen 4 becomes "4" and -1 becomes "-1".
		// No range check is made here.
		parametros.put("valueLen", String.valueOf(valueLen));
		callDriver("braFindTag", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braGetCounters(java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braGetCounters(String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		callDriver("braGetCounters", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braGetGCI0(int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braGetGCI0(int dataLen, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		// dataLen is sent as decimal text without any check, so zero or a negative length reaches
		// the action unchanged; for example, 0 is sent as "0".
		parametros.put("dataLen", String.valueOf(dataLen));
		callDriver("braGetGCI0", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braGetHistoryRegs(int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braGetHistoryRegs(int len, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("len", String.valueOf(len));
		callDriver("braGetHistoryRegs", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braGetKernelChecksum(java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braGetKernelChecksum(String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		callDriver("braGetKernelChecksum", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braGetLimits(java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braGetLimits(String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		callDriver("braGetLimits", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braInitialize(java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braInitialize(String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		// The IContextNodeItem overload of braInitialize forwards here once it has taken the
		// data-service node out of its context argument.
		callDriver("braInitialize", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braInitCard(java.lang.String, int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braInitCard(String atr, int atrLen, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("atr", atr);
		// atrLen travels beside atr as a separate decimal string and is not compared with
		// atr.length(). An atr of 4 characters with atrLen 8 is passed on exactly as given.
		parametros.put("atrLen", String.valueOf(atrLen));
		callDriver("braInitCard", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braListApplications(int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braListApplications(int checkBrand, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		// checkBrand is sent as decimal text. The two-argument braListApplications overloads
		// without it only write a replacement notice.
		parametros.put("checkBrand", String.valueOf(checkBrand));
		callDriver("braListApplications", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braOffLineAuthorization(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braOffLineAuthorization(String amount, String codTrans,
			String numEquip, String nsu, String data, String hora,
			String idCaller, IDataServiceNode wrapperNode) {
		// All seven strings are put directly, so a null amount, codTrans, numEquip, nsu, data,
		// hora or idCaller throws NullPointerException before anything is launched. The order of
		// the puts has no effect, because a Hashtable keeps no order.
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("amount", amount);
		parametros.put("codTrans", codTrans);
		parametros.put("numEquip", numEquip);
		parametros.put("nsu", nsu);
		parametros.put("data", data);
		parametros.put("hora", hora);
		callDriver("braOffLineAuthorization", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braOnLineRestoreLimitsRequest(int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braOnLineRestoreLimitsRequest(int bit55Len, String idCaller,
			IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		// Only the length is sent with the request. The response form below sends bit39, bit55 and
		// bit55Len together.
		parametros.put("bit55Len", String.valueOf(bit55Len));
		callDriver("braOnLineRestoreLimitsRequest", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braOnLineRestoreLimitsResponse(java.lang.String, java.lang.String, int, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braOnLineRestoreLimitsResponse(String bit39, String bit55,
			int bit55Len, String idCaller, IDataServiceNode wrapperNode) {
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("bit39", bit39);
		parametros.put("bit55", bit55);
		// bit55Len is taken from the caller, not derived from bit55, so nothing here keeps the two
		// consistent.
		parametros.put("bit55Len", String.valueOf(bit55Len));
		callDriver("braOnLineRestoreLimitsResponse", parametros, wrapperNode);
	}

	/**
	 * @param idCaller
	 * @param wrapperNode
	 * @deprecated
	 */
	@Deprecated
	public void braReadPropApplication(String idCaller,
			IDataServiceNode wrapperNode) {
		// Although marked deprecated, this overload still launches its action, unlike the retired
		// methods near the end, which only log. The IContextNodeItem form of
		// braReadPropApplication forwards here.
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		callDriver("braReadPropApplication", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braSetIssuerScript(java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braSetIssuerScript(String issuerScript,
			String idCaller, IDataServiceNode wrapperNode) {
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braSetTransactionAmount(java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braSetTransactionAmount(String amount,
			String idCaller, IDataServiceNode wrapperNode) {
		Map<String, String> parametros = new Hashtable<String, String>();
		parametros.put("idCaller", idCaller);
		// For a String argument, String.valueOf resolves to valueOf(Object), which turns null into
		// the text "null" instead of throwing. A null amount is therefore sent as "null", while a
		// null idCaller has already thrown at the put above.
		parametros.put("amount", String.valueOf(amount));
		callDriver("braSetTransactionAmount", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braSetTransactionDate(java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braSetTransactionDate(String date,
			String idCaller, IDataServiceNode wrapperNode) {
		Map<String, String> parametros = new Hashtable<String, String>();
		parametros.put("idCaller", idCaller);
		// Same conversion as for the amount: a null date reaches the action as the text "null",
		// and any other value is passed through unchanged.
		parametros.put("date", String.valueOf(date));
		callDriver("braSetTransactionDate", parametros, wrapperNode);
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.core.aq.service.ICardChipManager#braSetTransactionTime(java.lang.String, java.lang.String, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	public void braSetTransactionTime(String time,
			String idCaller, IDataServiceNode wrapperNode) {
		Map<String, String> parametros = new Hashtable<String, String>();
		parametros.put("idCaller", idCaller);
		// A null time is likewise sent as "null" rather than rejected.
		parametros.put("time", String.valueOf(time));
		callDriver("braSetTransactionTime", parametros, wrapperNode);
	}

	/**
	 * The context argument is cast to the concrete ContextNodeItem. Any other IContextNodeItem
	 * implementation throws ClassCastException here, outside callDriver, so it reaches the caller.
	 * A null argument passes the cast and leaves the data-service node null, which callDriver
	 * later logs as a failure.
	 */
	public void braInitialize(String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		// wrapperNodeDs is declared as IDataServiceNode, so this call binds to the data-service
		// overload instead of recursing into this method. Changing that declared type would change
		// which overload Java selects.
		braInitialize(idCaller, wrapperNodeDs);
	}

	/**
	 * Only this atr form and its data-service twin reach callDriver; the two-argument braInitCard
	 * overloads for either node type only write a replacement notice.
	 */
	public void braInitCard(String atr, int atrLen, String idCaller,IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braInitCard(atr, atrLen,idCaller, wrapperNodeDs);
	}

	public void braFinalize(String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braFinalize(idCaller, wrapperNodeDs);
	}

	public void braListApplications(int checkBrand, String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braListApplications(checkBrand, idCaller,wrapperNodeDs);
	}

	/**
	 * Builds its own map instead of forwarding, because the data-service braReadApplication with
	 * these parameter names takes aidLen as a String and only logs. aidLen and checkSignature go
	 * out as decimal text; aidLen 7, for example, becomes "7".
	 */
	public void braReadApplication(String aid, int aidLen,int checkSignature, String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		// A null aid throws NullPointerException at its put, after the node lookup but before any
		// statistics measure is started.
		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("aid", aid);
		parametros.put("aidLen", String.valueOf(aidLen));
		parametros.put("checkSignature", String.valueOf(checkSignature));
		parametros.put("idCaller", idCaller);

		callDriver("braReadApplication", parametros, wrapperNodeDs);
	}

	public void braCheckPin(String pin, String idCaller,
			IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braCheckPin(pin, idCaller, wrapperNodeDs);

	}

	public void braSetTransactionAmount(String amount,
			String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braSetTransactionAmount(amount, idCaller, wrapperNodeDs);
	}

	public void braSetTransactionDate(String date,
			String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braSetTransactionDate(date, idCaller, wrapperNodeDs);
	}

	public void braSetTransactionTime(String time,
			String idCaller, IContextNodeItem wrapperNode) {
		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braSetTransactionTime(time, idCaller, wrapperNodeDs);
	}

	/**
	 * Calls callDriver directly, because the data-service braGenerateFirstAC taking only bit55Len
	 * only logs. Each int goes out as decimal text under its own key; a bit55Len of 128 is sent as
	 * "128".
	 */
	public void braGenerateFirstAC(int bit55Type, int bit55Format,
				int criptogramType, int  tagC1, int bit55Len, String idCaller,
				IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("bit55Type", String.valueOf(bit55Type));
		parametros.put("bit55Format", String.valueOf(bit55Format));
		parametros.put("criptogramType", String.valueOf(criptogramType));
		parametros.put("criptogramType", String.valueOf(criptogramType));
		parametros.put("tagC1", String.valueOf(tagC1));
		parametros.put("bit55Len", String.valueOf(bit55Len));

		callDriver("braGenerateFirstAC", parametros, wrapperNodeDs);

	}

	/**
	 * Same pattern as braGenerateFirstAC, without tagC1. The overloads taking only bit55Len, for
	 * either node type, only write a notice.
	 */
	public void braGenerateSecondAC(int bit55Type, int bit55Format,
			int criptogramType, int bit55Len, String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("bit55Type", String.valueOf(bit55Type));
		parametros.put("bit55Format", String.valueOf(bit55Format));
		parametros.put("criptogramType", String.valueOf(criptogramType));
		parametros.put("criptogramType", String.valueOf(criptogramType));
		parametros.put("bit55Len", String.valueOf(bit55Len));

		callDriver("braGenerateSecondAC", parametros, wrapperNodeDs);

	}

	/**
	 * issuerAuthData is sent as one string. The older forms taking bit39, bit55 and bit55Len only
	 * log and launch nothing.
	 */
	public void braExternalAuth(String issuerAuthData,
			String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("issuerAuthData", issuerAuthData);

		callDriver("braExternalAuth", parametros, wrapperNodeDs);

	}

	/**
	 * hostData is sent without a length. The overloads that also take an int hostDataLen only log.
	 */
	public void braExecuteScript(String hostData,
			String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("hostData", hostData);

		callDriver("braExecuteScript", parametros, wrapperNodeDs);

	}

	public void braGetGCI0(int dataLen, String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braGetGCI0(dataLen, idCaller, wrapperNodeDs);
	}

	/**
	 * Only this short form launches the action. An int argument, even a literal such as 5, selects
	 * the int overload further down, which only logs, because method invocation never narrows int
	 * to short; a caller has to pass (short) 5.
	 */
	public void braGetExpirationDate(short expDateLen, String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("expDateLen", String.valueOf(expDateLen));

		callDriver("braGetExpirationDate", parametros, wrapperNodeDs);
	}

	/**
	 * Forwards to the deprecated data-service overload, which still launches its action.
	 */
	public void braReadPropApplication(String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braReadPropApplication(idCaller, wrapperNodeDs);

	}

	public void braGetLimits(String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braGetLimits(idCaller, wrapperNodeDs);

	}

	public void braGetCounters(String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braGetCounters(idCaller, wrapperNodeDs);

	}

	public void braOffLineAuthorization(String amount, String codTrans,
				String numEquip, String nsu, String data, String hora,
				String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braOffLineAuthorization(amount, codTrans, numEquip, nsu, data, hora, idCaller, wrapperNodeDs);

	}

	public void braOnLineRestoreLimitsRequest(int bit55Len, String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braOnLineRestoreLimitsRequest(bit55Len, idCaller, wrapperNodeDs);

	}

	public void braOnLineRestoreLimitsResponse(String bit39, String bit55,
			int bit55Len, String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braOnLineRestoreLimitsResponse(bit39, bit55, bit55Len, idCaller, wrapperNodeDs);

	}

	public void braGetHistoryRegs(int len, String idCaller,
			IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braGetHistoryRegs(len, idCaller, wrapperNodeDs);
	}

	public void braExecuteProcessingRestrictions(String idCaller, IContextNodeItem wrapperNode) {

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braExecuteProcessingRestrictions", parametros, wrapperNodeDs);

	}

	public void  braGetPinTryCounter(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braGetPinTryCounter", parametros, wrapperNodeDs);


	}

	/**
	 * sequence and result both go out as decimal text under their own names; sequence 2 with
	 * result 0 sends "2" and "0".
	 */
	public void braGetNextCVM(int sequence, int result, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("sequence", String.valueOf(sequence));
		parametros.put("result", String.valueOf(result));

		callDriver("braGetNextCVM", parametros, wrapperNodeDs);

	}

	public void braExecuteTerminalActionAnalysis(int mode, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("mode", String.valueOf(mode));

		callDriver("braExecuteTerminalActionAnalysis", parametros, wrapperNodeDs);

	}

	public void braSetTransactionType(String transactionType, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("transactionType", transactionType);

		callDriver("braSetTransactionType", parametros, wrapperNodeDs);

	}

	/**
	 * uNumber is passed exactly as given, with no format or length check here; a null value throws
	 * at the put.
	 */
	public void braSetUnpredicatableNumber(String uNumber, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("uNumber", uNumber);

		callDriver("braSetUnpredicatableNumber", parametros, wrapperNodeDs);

	}

	/**
	 * arc is passed unchanged under the key arc; a null code throws NullPointerException before
	 * any launch.
	 */
	public void braSetAuthorisationResponseCode(String arc, String idCaller, 	IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("arc", arc);

		callDriver("braSetAuthorisationResponseCode", parametros, wrapperNodeDs);

	}

	public void braSetIssuerScript(String issuerScript, String idCaller, 	IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("issuerScript", issuerScript);

		callDriver("braSetIssuerScript", parametros, wrapperNodeDs);

	}

	/**
	 * The length goes out as decimal text and is not checked against anything here, so zero or a
	 * negative value reaches the action unchanged.
	 */
	public void braGetIssuerScriptResults(int issuerScriptResLen, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("issuerScriptResLen", String.valueOf(issuerScriptResLen));

		callDriver("braGetIssuerScriptResults", parametros, wrapperNodeDs);

	}

	public void braGetTVR(int tvrLen, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("tvrLen", String.valueOf(tvrLen));

		callDriver("braGetTVR", parametros, wrapperNodeDs);

	}

	public void braGetTSI(int tsiLen, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("tsiLen", String.valueOf(tsiLen));

		callDriver("braGetTSI", parametros, wrapperNodeDs);

	}

	public void braGetType(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braGetType", parametros, wrapperNodeDs);

	}

	/**
	 * bit55 is sent without a length, unlike the restore-limits and cryptogram calls, which all
	 * carry bit55Len.
	 */
	public void braGetCvn(String bit55, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("bit55", bit55);

		callDriver("braGetCvn", parametros, wrapperNodeDs);

	}

	public void braGetPinChangeUnblockData(int bit55Len, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("bit55Len", String.valueOf(bit55Len));

		callDriver("braGetPinChangeUnblockData", parametros, wrapperNodeDs);

	}

	/**
	 * listItems is a count sent as decimal text, so 3 becomes "3"; zero and negative values are
	 * not rejected here.
	 */
	public void braVerifyPubKey(int listItems, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("listItems", String.valueOf(listItems));

		callDriver("braVerifyPubKey", parametros, wrapperNodeDs);

	}

	/**
	 * Builds the same three keys as the data-service braFindTag instead of forwarding to it, so a
	 * change to one of the two maps has to be repeated in the other.
	 */
	public void braFindTag(String idTag, short valueLen, String idCaller,IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("idTag", idTag);
		parametros.put("valueLen", String.valueOf(valueLen));

		callDriver("braFindTag", parametros, wrapperNodeDs);

	}

	public void braGetEMVApprovalNumber(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braGetEMVApprovalNumber", parametros, wrapperNodeDs);

	}

	public void braGetKernelChecksum(String idCaller,	IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		braGetKernelChecksum(idCaller,	wrapperNodeDs);

	}

	public void braGetEMVKernelVersion(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braGetEMVKernelVersion", parametros, wrapperNodeDs);

	}

	public void braGetTrack2(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braGetTrack2", parametros, wrapperNodeDs);

	}

	public void braOfflineDataAuthentication(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braOfflineDataAuthentication", parametros, wrapperNodeDs);

	}

	/**
	 * Puts the aid and aidLen of braReadApplication and the cryptogram values of
	 * braGenerateFirstAC into one map for a single action. The action receives seven values plus
	 * idCaller; checkSignature is not among them.
	 */
	public void braInitiateAuthorization(String aid, int aidLen, int bit55Type,int bit55Format, int criptogramType,int  tagC1, int bit55Len, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		parametros.put("aid", aid);
		parametros.put("aidLen", String.valueOf(aidLen));
		parametros.put("bit55Type", String.valueOf(bit55Type));
		parametros.put("bit55Format", String.valueOf(bit55Format));
		parametros.put("criptogramType", String.valueOf(criptogramType));
		parametros.put("tagC1", String.valueOf(tagC1));
		parametros.put("bit55Len", String.valueOf(bit55Len));

		callDriver("braInitiateAuthorization", parametros, wrapperNodeDs);

	}

	public void braIsNewCard(String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);

		callDriver("braIsNewCard", parametros, wrapperNodeDs);

	}

	/**
	 * The APDU string is passed through unchanged; no parsing or length check happens in this
	 * class.
	 */
	public void braExecuteApdu(String apdu, String idCaller, IContextNodeItem wrapperNode){

		ContextNodeItem contextInf =  (ContextNodeItem)wrapperNode;
		IDataServiceNode wrapperNodeDs = null;

		if (contextInf!=null)
			wrapperNodeDs = contextInf.getWrapperNode();

		Map<String,String> parametros = new Hashtable<String,String>();
		parametros.put("idCaller", idCaller);
		parametros.put("apdu", apdu);

		callDriver("braExecuteApdu", parametros, wrapperNodeDs);

	}
//---------------------------------------------------------------------------------------------------------


	@Deprecated
	/**
	 * @param idCaller
	 * @param wrapperNode
	 * @deprecated
	 */
	public void braInitCard(String idCaller, IContextNodeItem wrapperNode) {
		// Writes a replacement notice with level 0x2 and returns. No action is launched, no
		// statistics measure is taken and the node's OUT container is left as it was; every
		// overload below behaves the same way.
		logManager.write(this, 0x2, "A Ação braInitCard(String, IContextNodeItem) foi substituida pela ação braInitCard(String, int, String, IDataServiceNode)");
	}


	@Deprecated
	/**
	 * @param wrapperNode
	 * @deprecated
	 */
	public void braListApplications(String idCaller, IDataServiceNode wrapperNode) {
		// Reached whenever a String idCaller and a data-service node are passed without the int
		// checkBrand.
		logManager.write(this, 0x2, "A Ação braListApplications(String, IDataServiceNode) foi substituida pela ação braListApplications(int, String, IDataServiceNode)");
	}

	/**
	 * @param wrapperNode
	 * @deprecated
	 */
	@Deprecated
	public void braGenerateFirstAC(int bit55Len, String idCaller, IDataServiceNode wrapperNode) {
		// Both braGenerateFirstAC forms taking only bit55Len end in a notice, whichever node type
		// is passed.
		logManager.write(this, 0x2, "A Ação braGenerateFirstAC(int,String,IDataServiceNode) foi substituida pela ação braGenerateFirstAC(int, int, int, int , int , String , IContextNodeItem)");
	}

	/**
	 * @param wrapperNode
	 * @deprecated
	 */
	@Deprecated
	public void braGenerateFirstAC(int bit55Len, String idCaller, IContextNodeItem wrapperNode) {
		logManager.write(this, 0x2, "A Ação braGenerateFirstAC(int,String,IContextNodeItem) foi substituida pela ação braGenerateFirstAC(int, int, int, int , int , String , IContextNodeItem)");
	}

	/**
	 * @deprecated
	 * @param bit55Len
	 * @param idCaller
	 * @param wrapperNode
	 */
	@Deprecated
	public void braGenerateSecondAC(int bit55Len, String idCaller,
			IDataServiceNode wrapperNode) {

		logManager.write(this, 0x2, "A Ação braGenerateSecondAC(int,String,IDataServiceNode) foi substituida pela ação braGenerateSecondAC(int, int, int, int , String , IContextNodeItem)");
	}

	/**
	 * @param wrapperNode
	 */
	public void braGenerateSecondAC(int bit55Len, String idCaller, IContextNodeItem wrapperNode) {
		// Has no @Deprecated annotation, but like the annotated overloads it only writes the
		// notice.
		logManager.write(this, 0x2, "A Ação braGenerateSecondAC(int,String,IContextNodeItem) foi substituida pela ação braGenerateSecondAC(int, int, int, int , String , IContextNodeItem)");
	}

	/**
	 * @param wrapperNode
	 * @deprecated
	 */
	@Deprecated
	public void braExternalAuth(String bit39, String bit55, int bit55Len,
			String idCaller, IDataServiceNode wrapperNode) {

		// Calls still using the bit39, bit55 and bit55Len form of braExternalAuth stop here
		// without reaching the card.
		logManager.write(this, 0x2, "A Ação braExternalAuth(String, String, int, String, IDataServiceNode) foi substituida pela ação braExternalAuth(String, String , IContextNodeItem)");
	}

	/**
	 * @deprecated
	 * @param wrapperNode
	 */
	@Deprecated
	public void braExternalAuth(String bit39, String bit55, int bit55Len,
			String idCaller, IContextNodeItem wrapperNode) {

		logManager.write(this, 0x2, "A Ação braExternalAuth(String, String, int, String, IContextNodeItem) foi substituida pela ação braExternalAuth(String, String , IContextNodeItem)");
	}


	@Deprecated
	public void braReadApplication(String aid, String aidLen,
			 int checkSignature, String idCaller,
			IContextNodeItem wrapperNode) {

		// The String aidLen in this signature is what separates it from the active int overload; a
		// call passing a String length lands here and launches nothing.
		logManager.write(this, 0x2, "A Ação braReadApplication(String, String, int, String, IContextNodeItem) foi substituida pela ação braReadApplication(String, int, String , IContextNodeItem)");
	}

	@Deprecated
	public void braReadApplication(String aid, String aidLen,
			 int checkSignature, String idCaller,
			IDataServiceNode wrapperNode) {

		logManager.write(this, 0x2, "A Ação braReadApplication(String, String, int, String, IDataServiceNode) foi substituida pela ação braReadApplication(String, int, String , IContextNodeItem)");
	}

	@Deprecated
	public void braExecuteScript(String hostData, int hostDataLen,
				String idCaller, IDataServiceNode nodeItem) {

		// An int hostDataLen is what routes a call here instead of to the active braExecuteScript.
		logManager.write(this, 0x2, "A Ação braExecuteScript(String, int, String, IDataServiceNode) foi substituida pela ação braExecuteScript(String, String , IContextNodeItem)");
	}

	@Deprecated
	public void braExecuteScript(String hostData, int hostDataLen,
				String idCaller, IContextNodeItem wrapperNode) {

		logManager.write(this, 0x2, "A Ação braExecuteScript(String, int, String, IContextNodeItem) foi substituida pela ação braExecuteScript(String, String , IContextNodeItem)");
	}

	@Deprecated
	public void braGetExpirationDate(int dataLen, String idCaller, IDataServiceNode wrapperNode) {

		logManager.write(this, 0x2, "A Ação braGetExpirationDate(int, String, IDataServiceNode) foi substituida pela ação braExecuteScript(short, String , IContextNodeItem)");
	}

	@Deprecated
	public void braGetExpirationDate(int dataLen, String idCaller, IContextNodeItem wrapperNode) {

		logManager.write(this, 0x2, "A Ação braGetExpirationDate(int, String, IContextNodeItem) foi substituida pela ação braExecuteScript(short, String , IContextNodeItem)");
	}

	/**
	 * Neither annotated nor tagged as deprecated, so callers get no compiler warning, yet it only
	 * writes the notice and launches nothing.
	 */
	public void braInitCard(String idCaller, IDataServiceNode wrapperNode) {
		logManager.write(this, 0x2, "A Ação braInitCard(String, IDataServiceNode) foi substituida pela ação braInitCard(String, int, String, IDataServiceNode)");

	}

	/**
	 * Same as above for braListApplications called without checkBrand on a context item: only a
	 * log entry, no action.
	 */
	public void braListApplications(String idCaller, IContextNodeItem wrapperNode) {
		logManager.write(this, 0x2, "A Ação braListApplications(String, IContextNodeItem) foi substituida pela ação braListApplications(int, String, IContextNodeItem)");

	}

}
