/*
 * Declares the pinpad actions open to operations: display writes, PIN and card reads, key and
 * firmware handling, serial port use, smart card commands and a beep. Each of the 36 actions
 * appears twice with the same parameters, once ending in an IDataServiceNode and once in an
 * IContextNodeItem, so callers holding either object reach the same action. Every action takes a
 * String idCaller, returns void and may throw InitTransactionException. Seven read actions also
 * have an overload with an int blockEnter just before the node. isPinpadUsed is the only member
 * with neither a node nor that exception.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.exceptions.InitTransactionException;

/**
 * The pinpad as the operations reach it; each call runs the pinpad action of its name on the node.
 */
public interface IPinpadAccessManager {

	/**
	 * size is passed apart from stream, so the caller keeps the two consistent; the signature does
	 * not tie them together.
	 */
	void writeDisplay(String stream, int size, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * All arguments are positional, and neighbours share types (three String prompts, two
	 * booleans, two int sizes), so swapping two of them still compiles.
	 */
	void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Same as the overload above, with blockEnter inserted between idCaller and the node; callers
	 * with no blockEnter value use the shorter form.
	 */
	void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	void aplicationVersion(String version, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Java strings cannot be changed, so the action cannot write the read data into buffer. With a
	 * void return, the data reaches the caller by a path other than these arguments and the return
	 * value. The same holds for every String buffer, pin, resposta and atr argument below.
	 */
	void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Adds the ints smart and infineon to the cardReadSync arguments, between watchDog and
	 * idCaller.
	 */
	void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Takes nothing but idCaller and the node. So do getErrorId, prepareToDownloadFirmware,
	 * releaseSerialPort, smartCardInicializaLeitora, smartCardVerifInsert, updateFirmware and
	 * sendBeep.
	 */
	void checkMasterKey(String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * The pin argument comes after the ciphered input; as a String, it cannot carry the deciphered
	 * value back out of a void call.
	 */
	void decryptPin(String account, String sessionKey, String cipheredPin, String pin, int sizePin, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Returns void, so the error id does not come back through the return value or the arguments.
	 */
	void getErrorId(String idCaller, IDataServiceNode node) throws InitTransactionException;

	void getErrorString(String buffer, int bufferSize, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void pinRead(int command, String buffer, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void pinRead(int command, String buffer, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	void prepareToDownloadFirmware(String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Here the blockEnter overload is declared before the plain one, the reverse of the
	 * IContextNodeItem set; overloads are picked by their arguments, so the order changes nothing.
	 */
	void readSync(String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	void readSync(String buffer, int bufferSize, int watchDog, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Adds workingKey after watchDog to the readSync arguments.
	 */
	void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Adds min, max and pan after workingKey to the readSyncUsingKey arguments.
	 */
	void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller, int blockEnter, IDataServiceNode node) throws InitTransactionException;

	void releaseSerialPort(String idCaller, IDataServiceNode node) throws InitTransactionException;

	void setCheckValue(String checkValue, String workingKey, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardEnviaAPDU(String apdu, String resposta, int modulo, int timeout, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Unlike smartCardEnviaAPDU, it passes explicit lengths, apduLen for apdu and respLen for
	 * resposta, and it takes no timeout.
	 */
	void smartCardEnviaAPDUBin(String apdu, int apduLen, String resposta, int respLen, int modulo, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * The old and new ints come in pairs (entryPinOld and entryPinNew, PinTimeoutOld and
	 * PinTimeoutNew); adjacent ints of the same type can be swapped without a compile error.
	 */
	void smartCardICCEncrypPINAcq2Inser(String pin, int entryPinOld, int entryPinNew, String workingKey, int PinTimeoutOld, int PinTimeoutNew, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardICCPINVerification(int readerNumber, String ApduHeader, int timeout, String SW1SW2, String pinFormat, String pinByPass, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardInicializaLeitora(String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardReset(String atr, int modulo, int timeout, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardSetEncription2ApduData(String workingKey, int sizeApdu, String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * statusSc is an int passed by value, so the action cannot hand a status back through it.
	 */
	void smartCardStatus(int modulo, int statusSc, int timeout, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void smartCardVerifInsert(String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * Same shape as readSyncUsingKey without blockEnter, with a boolean decripta placed before
	 * workingKey.
	 */
	void tag57ReadSync(String buffer, int bufferSize, int watchDog, boolean decripta, String workingKey, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void tryUseSerialPort(String application, String idCaller, IDataServiceNode node) throws InitTransactionException;

	void updateFirmware(String idCaller, IDataServiceNode node) throws InitTransactionException;

	void sendBeep(String idCaller, IDataServiceNode node) throws InitTransactionException;

	/**
	 * From here each action repeats one above with IContextNodeItem as its last parameter. A
	 * change to an action's parameters needs the same change in its twin, or the two ways of
	 * calling drift apart.
	 */
	void writeDisplay(String stream, int size, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void aplicationVersion(String version, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void checkMasterKey(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void decryptPin(String account, String sessionKey, String cipheredPin, String pin, int sizePin, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void getErrorId(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void getErrorString(String buffer, int bufferSize, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void pinRead(int command, String buffer, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void pinRead(int command, String buffer, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void prepareToDownloadFirmware(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSync(String buffer, int bufferSize, int watchDog, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSync(String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller, int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException;

	void releaseSerialPort(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void setCheckValue(String checkValue, String workingKey, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardEnviaAPDU(String apdu, String resposta, int modulo, int timeout, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardEnviaAPDUBin(String apdu, int apduLen, String resposta, int respLen, int modulo, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardICCEncrypPINAcq2Inser(String pin, int entryPinOld, int entryPinNew, String workingKey, int PinTimeoutOld, int PinTimeoutNew, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardICCPINVerification(int readerNumber, String ApduHeader, int timeout, String SW1SW2, String pinFormat, String pinByPass, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardInicializaLeitora(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardReset(String atr, int modulo, int timeout, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardSetEncription2ApduData(String workingKey, int sizeApdu, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardStatus(int modulo, int statusSc, int timeout, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void smartCardVerifInsert(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void tag57ReadSync(String buffer, int bufferSize, int watchDog, boolean decripta, String workingKey, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void tryUseSerialPort(String application, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void updateFirmware(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	void sendBeep(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException;

	/**
	 * Takes no node, throws no checked exception and is the only member that returns a value.
	 */
	boolean isPinpadUsed();
}
