/*
 * Forwards each pinpad and smart-card request to the actions engine as a named action whose
 * arguments are a map of strings built from the call's parameters. Each operation has two public
 * forms: one taking an IContextNodeItem, which unwraps it to an IDataServiceNode and delegates,
 * and one taking the node directly, which does the work. The node-taking forms call the private
 * launchAction, which records operation statistics around the engine call. Reading operations also
 * show a PinpadDialog, opened on a separate thread by initGlass and closed by endGlass, and the
 * two share the dialog and its closed flag through two fields. Exceptions from an action are
 * absorbed inside each operation, and every node-taking form calls recoverFocusToTF in its finally
 * block; isPinpadUsed instead queries the pinpad driver directly.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IPinpad;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.InitTransactionException;
import br.com.elnoza.core.aq.service.IPinpadAccessManager;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.PinpadDialog;
import br.com.elnoza.core.util.LogUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An instance keeps one dialog reference and one closed flag at a time, so read operations running
 * on the same instance share and overwrite the same two fields.
 */
public class PinpadAccessManager implements IPinpadAccessManager {

	/**
	 * Dialog published by the most recent initGlass. It is null before the first read and after an
	 * initGlass whose dialog could not be built. endGlass does not clear it, so after closing it
	 * still points at the last dialog.
	 */
	private PinpadDialog dialog = null;

	/**
	 * Set by endGlass so that the opener thread of the current dialog knows it was already closed.
	 */
	private AtomicBoolean dialogFechado = null;

	/**
	 * Builds the argument map by appending an empty string to each value, so ints become decimal
	 * text and a null String becomes the four characters null. For example, size 16 is stored as
	 * the string 16 under the key size. The action name is also passed as its owner, and no dialog
	 * is opened for display writes.
	 */
	public void writeDisplay(String stream, int size, String idCaller, final IDataServiceNode node) throws InitTransactionException {
		try {	
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("stream",stream+"");
			params.put("size",size+"");
			params.put("idCaller",idCaller+"");
			this.launchAction("writeDisplay","writeDisplay",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			// Runs after success and after every caught exception, so recoverFocusToTF is called
			// once per call whatever the outcome of the action.
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();		
		}
	}

	/**
	 * Runs the allReadSync action while the pinpad dialog is shown: initGlass first, then the
	 * action, then endGlass in finally. Booleans become the text true or false, and minSzPin 4
	 * with maxSzPin 12 are stored as the strings 4 and 12.
	 */
	public void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			// Called before the map is built so the dialog opener thread is already started while
			// the engine call runs. If the dialog cannot be built, initGlass logs the error and
			// leaves the field null, so the endGlass below does nothing.
			initGlass(node);  
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("accountNumber",accountNumber+"");
			params.put("pinDecripted",pinDecripted+"");
			params.put("workingKey",workingKey+"");
			params.put("prompt1",prompt1+"");
			params.put("prompt2",prompt2+"");
			params.put("prompt3",prompt3+"");
			params.put("minSzPin",minSzPin+"");
			params.put("maxSzPin",maxSzPin+"");
			params.put("idCaller",idCaller+"");
			// Any Exception escaping launchAction ends in the catch blocks below, so the caller
			// sees a normal return; only throwables that are not Exceptions propagate.
			this.launchAction("allReadSync","allReadSync",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally {
			// endGlass precedes focus recovery, so the dialog close is requested before focus is
			// moved back.
			endGlass();
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Same flow as the other allReadSync, but it launches allReadSyncTF and adds blockEnter to the
	 * map. Every overload here that takes blockEnter selects the action name ending in TF.
	 */
	public void allReadSync(String buffer, int bufferSize, int watchDog, boolean accountNumber, boolean pinDecripted, String workingKey, String prompt1, String prompt2, String prompt3, int minSzPin, int maxSzPin, boolean customized, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("accountNumber",accountNumber+"");
			params.put("pinDecripted",pinDecripted+"");
			params.put("workingKey",workingKey+"");
			params.put("prompt1",prompt1+"");
			params.put("prompt2",prompt2+"");
			params.put("prompt3",prompt3+"");
			params.put("minSzPin",minSzPin+"");
			params.put("maxSzPin",maxSzPin+"");
			params.put("idCaller",idCaller+"");
			params.put("blockEnter",blockEnter+"");
			this.launchAction("allReadSyncTF","allReadSyncTF",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally {
			endGlass();
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Sends version and idCaller to the aplicationVersion action. This method does not call
	 * initGlass, so no dialog is shown.
	 */
	public void aplicationVersion(String version, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("version",version+"");
			params.put("idCaller",idCaller+"");
			this.launchAction("aplicationVersion","aplicationVersion",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Card read inside the dialog. Unlike most operations here, both catch blocks write the
	 * exception to the log manager at level 1 with the text Erro instead of dropping it. The
	 * dialog is still closed and focus recovered afterwards.
	 */
	public void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("track",track+"");
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("idCaller",idCaller+"");			
			this.launchAction("cardReadSync","cardReadSync",params, node);
		} catch (ActionResumableException re) {
			// A resumable exception is logged here, whereas the other operations let it pass with
			// no action.
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro",re);
		}
		catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro",e);
		}
		finally{
			endGlass();
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * The blockEnter form launches cardReadSyncTF, with the same dialog handling and level 1
	 * logging as the form without blockEnter.
	 */
	public void cardReadSync(int track, String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("track",track+"");
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("idCaller",idCaller+"");
			params.put("blockEnter",blockEnter+"");	
			this.launchAction("cardReadSyncTF","cardReadSyncTF",params, node);
		} catch (ActionResumableException re) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro",re);
		}
		catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro",e);
		}
		finally{
			endGlass();
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Adds smart and infineon to the card-read arguments and launches cardReadSyncEx inside the
	 * dialog. Here, exceptions are absorbed without logging, in contrast to cardReadSync.
	 */
	public void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("track",track+"");
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("smart",smart+"");
			params.put("infineon",infineon+"");
			params.put("idCaller",idCaller+"");		
			this.launchAction("cardReadSyncEx","cardReadSyncEx",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();			
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * The blockEnter form launches cardReadSyncExTF and otherwise matches the form above.
	 */
	public void cardReadSyncEx(int track, String buffer, int bufferSize, int watchDog, int smart, int infineon, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("track",track+"");
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("smart",smart+"");
			params.put("infineon",infineon+"");
			params.put("idCaller",idCaller+"");	
			params.put("blockEnter",blockEnter+"");		
			this.launchAction("cardReadSyncExTF","cardReadSyncExTF",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}		

	/**
	 * Only idCaller is sent, and no dialog is shown; checkMasterKey serves as both action name and
	 * owner.
	 */
	public void checkMasterKey(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");
			this.launchAction("checkMasterKey","checkMasterKey",params, node);
		}
		catch (ActionResumableException re) {
			// para resume = nao faz nada
			}
		catch (Exception e) {
		}
		finally {
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Passes account, sessionKey, cipheredPin, pin and sizePin into the map as text, for example
	 * sizePin 4 becomes 4. The method returns nothing, so these values only reach the engine
	 * through the argument map.
	 */
	public void decryptPin(String account, String sessionKey, String cipheredPin, String pin, int sizePin, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("account",account+"");
			params.put("sessionKey",sessionKey+"");
			params.put("cipheredPin",cipheredPin+"");
			params.put("pin",pin+"");
			params.put("sizePin",sizePin+"");
			params.put("idCaller",idCaller+"");		
			this.launchAction("decryptPin","decryptPin",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally {
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Returns void, so no error id comes back through this method; it only launches getErrorId
	 * with idCaller.
	 */
	public void getErrorId(String idCaller, final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");	
			this.launchAction("getErrorId","getErrorId",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * Sends buffer and bufferSize for the getErrorString action. The method returns void, and
	 * buffer is passed as text like every other value.
	 */
	public void getErrorString(String buffer, int bufferSize, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("idCaller",idCaller+"");			
			this.launchAction("getErrorString","getErrorString",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * command is sent as decimal text, for example 2 becomes 2. This method opens no dialog,
	 * unlike allReadSync.
	 */
	public void pinRead(int command, String buffer, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("command",command+"");
			params.put("buffer",buffer+"");
			params.put("idCaller",idCaller+"");			
			this.launchAction("pinRead","pinRead",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		} catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * The blockEnter form launches pinReadTF, also without the dialog.
	 */
	public void pinRead(int command, String buffer, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("command",command+"");
			params.put("buffer",buffer+"");
			params.put("idCaller",idCaller+"");	
			params.put("blockEnter",blockEnter+"");	
			this.launchAction("pinReadTF","pinReadTF",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		} catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * Launches prepareToDownloadFirmware with only idCaller and no dialog.
	 */
	public void prepareToDownloadFirmware(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");				
			this.launchAction("prepareToDownloadFirmware","prepareToDownloadFirmware",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		} catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * The blockEnter form of readSync is declared ahead of the plain form. It launches readSyncTF
	 * while the dialog is shown.
	 */
	public void readSync(String buffer, int bufferSize, int watchDog, String idCaller, int blockEnter, final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("idCaller",idCaller+"");		
			params.put("blockEnter",blockEnter+"");			
			this.launchAction("readSyncTF","readSyncTF",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * The plain readSync sends buffer, bufferSize, watchDog and idCaller while the dialog is
	 * shown.
	 */
	public void readSync(String buffer, int bufferSize, int watchDog, String idCaller, final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("idCaller",idCaller+"");					
			this.launchAction("readSync","readSync",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}  
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Adds workingKey to the readSync arguments. The key goes into the map as text, so a null key
	 * becomes the string null.
	 */
	public void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("workingKey",workingKey+"");	
			params.put("idCaller",idCaller+"");		
			this.launchAction("readSyncUsingKey","readSyncUsingKey",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}  
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * The blockEnter form launches readSyncUsingKeyTF inside the dialog.
	 */
	public void readSyncUsingKey(String buffer, int bufferSize, int watchDog, String workingKey, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("workingKey",workingKey+"");	
			params.put("idCaller",idCaller+"");		
			params.put("blockEnter",blockEnter+"");		
			this.launchAction("readSyncUsingKeyTF","readSyncUsingKeyTF",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}  
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Extends readSyncUsingKey with min, max and pan. With min 4 and max 12, the map holds the
	 * strings 4 and 12.
	 */
	public void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("workingKey",workingKey+"");	
			params.put("min",min+"");	
			params.put("max",max+"");	
			params.put("pan",pan+"");	
			params.put("idCaller",idCaller+"");		
			this.launchAction("readSyncUsingKeyEx","readSyncUsingKeyEx",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}  
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * The blockEnter form launches readSyncUsingKeyExTF inside the dialog.
	 */
	public void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog, String workingKey, int min, int max, String pan, String idCaller, int blockEnter,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("workingKey",workingKey+"");	
			params.put("min",min+"");	
			params.put("max",max+"");	
			params.put("pan",pan+"");	
			params.put("idCaller",idCaller+"");		
			params.put("blockEnter",blockEnter+"");		
			this.launchAction("readSyncUsingKeyExTF","readSyncUsingKeyExTF",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}  
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Launches releaseSerialPort with idCaller only; no dialog.
	 */
	public void releaseSerialPort(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");		
			this.launchAction("releaseSerialPort","releaseSerialPort",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Sends checkValue and workingKey as text to setCheckValue; no dialog.
	 */
	public void setCheckValue(String checkValue, String workingKey, String idCaller, final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("checkValue",checkValue+"");
			params.put("workingKey",workingKey+"");	
			params.put("idCaller",idCaller+"");	
			this.launchAction("setCheckValue","setCheckValue",params, node);
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Sends apdu, resposta, modulo and timeout to smartCardEnviaAPDU while the dialog is shown.
	 * resposta travels only as an input string, and the method returns nothing.
	 */
	public void smartCardEnviaAPDU(String apdu, String resposta, int modulo, int timeout, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try{
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("apdu",apdu+"");
			params.put("resposta",resposta+"");
			params.put("modulo",modulo+"");			
			params.put("timeout",timeout+"");	
			params.put("idCaller",idCaller+"");	
			this.launchAction("smartCardEnviaAPDU","smartCardEnviaAPDU",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Binary APDU form that carries apduLen and respLen alongside the data, also inside the
	 * dialog.
	 */
	public void smartCardEnviaAPDUBin(String apdu, int apduLen, String resposta, int respLen, int modulo, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("apdu",apdu+"");
			params.put("apduLen",apduLen+"");
			params.put("resposta",resposta+"");			
			params.put("respLen",respLen+"");	
			params.put("modulo",modulo+"");	
			params.put("idCaller",idCaller+"");	
			this.launchAction("smartCardEnviaAPDUBin","smartCardEnviaAPDUBin",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally {
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * No initGlass runs here, but endGlass does in finally. It therefore acts on whatever dialog
	 * the field still references from an earlier read, and does nothing if the field is null.
	 */
	public void smartCardICCEncrypPINAcq2Inser(String pin, int entryPinOld, int entryPinNew, String workingKey, int PinTimeoutOld, int PinTimeoutNew, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("pin",pin+"");
			params.put("entryPinOld",entryPinOld+"");
			params.put("entryPinNew",entryPinNew+"");	
			params.put("workingKey",workingKey+"");	
			params.put("PinTimeoutOld",PinTimeoutOld+"");	
			params.put("PinTimeoutNew",PinTimeoutNew+"");	
			params.put("idCaller",idCaller+"");			
			this.launchAction("smartCardICCEncrypPINAcq2Inser","smartCardICCEncrypPINAcq2Inser",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * The level 4 start entry is written outside the try, before the dialog opens. The rest
	 * follows the same dialog pattern as the other reads.
	 */
	public void smartCardICCPINVerification(int readerNumber, String ApduHeader, int timeout, String SW1SW2, String pinFormat, String pinByPass, String idCaller,final IDataServiceNode node) throws InitTransactionException {

		ServiceProvider.getInstance().getLogManager().write(this, 4, "Inicio smartCardICCPINVerification");
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("readerNumber",readerNumber+"");
			params.put("ApduHeader",ApduHeader+"");
			params.put("timeout",timeout+"");
			params.put("SW1SW2",SW1SW2+"");
			params.put("pinFormat",pinFormat+"");	
			params.put("pinByPass",pinByPass+"");	
			params.put("idCaller",idCaller+"");		
			this.launchAction("smartCardICCPINVerification","smartCardICCPINVerification",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Launches smartCardInicializaLeitora with idCaller only; no dialog.
	 */
	public void smartCardInicializaLeitora(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");		
			this.launchAction("smartCardInicializaLeitora","smartCardInicializaLeitora",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();
		}
	}

	/**
	 * Sends atr as text along with modulo and timeout; no dialog.
	 */
	public void smartCardReset(String atr, int modulo, int timeout, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("atr",atr+"");
			params.put("modulo",modulo+"");
			params.put("timeout",timeout+"");	
			params.put("idCaller",idCaller+"");			
			this.launchAction("smartCardReset","smartCardReset",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * The string passed as both action name and owner is smartCardSetEncription2ApduDat, not this
	 * method's own name. launchAction and the statistics record receive that string as written.
	 */
	public void smartCardSetEncription2ApduData(String workingKey, int sizeApdu, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try{
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("workingKey",workingKey+"");
			params.put("sizeApdu",sizeApdu+"");	
			params.put("idCaller",idCaller+"");				
			this.launchAction("smartCardSetEncription2ApduDat","smartCardSetEncription2ApduDat",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();							
		}
	}

	/**
	 * statusSc is an int sent as text with modulo and timeout; nothing is returned.
	 */
	public void smartCardStatus(int modulo, int statusSc, int timeout, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try{
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("modulo",modulo+"");
			params.put("statusSc",statusSc+"");
			params.put("timeout",timeout+"");	
			params.put("idCaller",idCaller+"");		
			this.launchAction("smartCardStatus","smartCardStatus",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();							
		}
	}

	/**
	 * Launches smartCardVerifInsert with idCaller only; no dialog.
	 */
	public void smartCardVerifInsert(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");			
			this.launchAction("smartCardVerifInsert","smartCardVerifInsert",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();							
		}
	}

	/**
	 * The decripta flag becomes true or false text. The action runs while the dialog is shown.
	 */
	public void tag57ReadSync(String buffer, int bufferSize, int watchDog, boolean decripta, String workingKey, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			initGlass(node);   
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("buffer",buffer+"");
			params.put("bufferSize",bufferSize+"");
			params.put("watchDog",watchDog+"");
			params.put("decripta",decripta+"");	
			params.put("workingKey",workingKey+"");	
			params.put("idCaller",idCaller+"");				
			this.launchAction("tag57ReadSync","tag57ReadSync",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			endGlass();				
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}

	/**
	 * Sends application and idCaller to tryUseSerialPort; no dialog.
	 */
	public void tryUseSerialPort(String application, String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("application",application+"");	
			params.put("idCaller",idCaller+"");				
			this.launchAction("tryUseSerialPort","tryUseSerialPort",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();			
		}
	}                 

	/**
	 * Launches updateFirmware with idCaller only; no dialog.
	 */
	public void updateFirmware(String idCaller,final IDataServiceNode node) throws InitTransactionException {
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("idCaller",idCaller+"");			
			this.launchAction("updateFirmware","updateFirmware",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();						
		}
	}
	
	/**
	 * Launches sendBeep with idCaller only; no dialog.
	 */
	public void sendBeep(String idCaller,final IDataServiceNode node) throws InitTransactionException{
		try {
			HashMap<String,String> params = new HashMap<String,String>();
			// Unlike the other methods, idCaller is stored without appending an empty string. A
			// null idCaller therefore stays null in the map instead of becoming the text null.
			params.put("idCaller",idCaller);	
			this.launchAction("sendBeep","sendBeep",params, node);	
		} catch (ActionResumableException re) {
			// para resume = nao faz nada
		}
		catch (Exception e) {
		}
		finally{
			ServiceProvider.getInstance().getFocusManager().recoverFocusToTF();							
		}
	}

	/**
	 * Common path for every operation. It opens a statistics record tagged Pinpad under the action
	 * name, then runs the action through the engine cast to IActionsExecutor, and closes the
	 * record in finally so it ends on both success and failure.
	 */
	private void launchAction(String name, String owner, HashMap<String, String> args, IDataServiceNode node) {
		// The int returned by startRes is the handle that endRes needs later. startRes runs before
		// the try, so if it throws, endRes is never reached.
		int control = br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics
		.startRes(node, name, "Pinpad");
		try {
				((IActionsExecutor)ServiceProvider.getInstance().getActionsEngine()).launchAction(name, owner,
							args, node);

		} catch (RuntimeException re) {
			// If the engine is not an IActionsExecutor, the cast above throws ClassCastException,
			// which is logged here like any other runtime exception.
			LogUtils.error(this, re.getMessage(), re);
			// Rethrown after logging so that the calling operation's catch blocks still receive
			// it.
			throw re;
		} finally {
			br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics
			.endRes(control);
		}
	}

	/**
	 * Creates a new PinpadDialog and a fresh closed flag for this call, publishes the flag, starts
	 * a thread named Pinpad Glasspane that opens the dialog, and then publishes the dialog. Any
	 * exception during this is logged at level 1 and not rethrown, so the calling read goes ahead
	 * without a dialog.
	 */
	private void initGlass(final IDataServiceNode node) {

		LogUtils.debug(this,"Inicio Pinpad GlassPanel");

		try {			
			// Cleared first so that, if the constructor below throws, endGlass finds null and does
			// not close the previous call's dialog again.
			dialog=null;
			final PinpadDialog dialog2 = new PinpadDialog(node, ServiceProvider.getInstance());   
			// A new flag for each call ties each opener thread to its own dialog. Setting a later
			// call's flag cannot affect an earlier thread.
			final AtomicBoolean fechado = new AtomicBoolean(false);

			// the dialog is opened on its own thread so the pinpad action is not blocked
			Thread abreDialog = new Thread(new Runnable() { 
				public   void  run()  { 
					try{
						// If endGlass has already set the flag, the thread exits without opening
						// anything.
						if (fechado.get()) {
							return;
						}
						LogUtils.debug(this, "Vai abrir Pinpad GlassPanel");
						ServiceProvider.getInstance().getWindowEngine().openDialog(node, dialog2, false);
						// Checked again after openDialog returns. If endGlass set the flag while
						// the dialog was being opened, the thread closes the dialog itself rather
						// than leaving it on screen.
						if (fechado.get()) {
							dialog2.closeDialog();
						}
					}catch(Exception e){
						// Failures in the opener thread are only logged; they never reach the read
						// operation that started it.
						LogUtils.error(this, "Erro",e);
					}
				} 
			},  "Pinpad Glasspane"  ); 
			// Assigned before dialog, so whenever endGlass sees this call's dialog it also sees
			// this call's flag.
			dialogFechado=fechado;
			abreDialog.start();
			// Assigned after start. endGlass can therefore run closeDialog before the other thread
			// has reached openDialog; the closed flag makes that thread skip or close the dialog.
			dialog=dialog2;
		} catch (Exception e) {
			// Reached if the dialog constructor or thread start fails. The dialog field then stays
			// null from the assignment above.
			ServiceProvider.getInstance().getLogManager().write(this, 1,
			"Erro", e);
		}
	}		

	/**
	 * Sets the flag before calling closeDialog. An opener thread that has not opened yet then
	 * skips the dialog, and one inside openDialog closes it once that call returns. Does nothing
	 * when initGlass failed before assigning dialog.
	 */
	private void endGlass() {
		if (dialog != null){
			dialogFechado.set(true);
			dialog.closeDialog();
		}			
	}		  	   	

	/**
	 * Unwraps the context item to its wrapper node and delegates to the node form; a null item
	 * gives a null node.
	 */
	@Override
	public void writeDisplay(String stream, int size, String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		// The cast requires a ContextNodeItem. Any other IContextNodeItem throws
		// ClassCastException here, outside the delegate's catch blocks, so it reaches the caller.
		// The same holds for every adapter below.
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		// Casting null succeeds, so this check is what keeps getWrapperNode from being called on a
		// null item.
		if (context!=null){
			node=context.getWrapperNode();
		}							
		writeDisplay(stream,size,idCaller,node);
	}
	
	/**
	 * Delegates to the allReadSync form without blockEnter, which launches allReadSync.
	 */
	@Override
	public void allReadSync(String buffer, int bufferSize, int watchDog,
	         boolean accountNumber, boolean pinDecripted, String workingKey,
	         String prompt1, String prompt2, String prompt3, int minSzPin,
	         int maxSzPin, boolean customized, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		allReadSync(buffer,bufferSize,watchDog,accountNumber,pinDecripted,workingKey,prompt1,prompt2,prompt3,minSzPin,maxSzPin,customized,idCaller,node);
	}
	
	/**
	 * Delegates to the blockEnter form, which launches allReadSyncTF.
	 */
	@Override
	public void allReadSync(String buffer, int bufferSize, int watchDog,
	         boolean accountNumber, boolean pinDecripted, String workingKey,
	         String prompt1, String prompt2, String prompt3, int minSzPin,
	         int maxSzPin, boolean customized, String idCaller, int blockEnter,
	         IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}
		allReadSync(buffer,bufferSize,watchDog,accountNumber,pinDecripted,workingKey,prompt1,prompt2,prompt3,minSzPin,maxSzPin,customized,idCaller,blockEnter,node);
	}
	
	/**
	 * Unwraps the item and delegates to the node form of aplicationVersion.
	 */
	@Override
	public void aplicationVersion(String version, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {	
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		aplicationVersion(version,idCaller,node);
	}
	
	/**
	 * Delegates to the cardReadSync form without blockEnter, which logs its exceptions.
	 */
	@Override
	public void cardReadSync(int track, String buffer, int bufferSize,
	         int watchDog, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {

		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}					
		
		cardReadSync(track,buffer,bufferSize,watchDog,idCaller,node);

	}
	
	/**
	 * Delegates to the blockEnter form, which launches cardReadSyncTF.
	 */
	@Override
	public void cardReadSync(int track, String buffer, int bufferSize,
	         int watchDog, String idCaller, int blockEnter,
	         IContextNodeItem nodeItem) throws InitTransactionException {

		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}					
		
		cardReadSync(track,buffer,bufferSize,watchDog,idCaller,blockEnter,node);

	}
	
	/**
	 * Delegates to cardReadSyncEx without blockEnter.
	 */
	@Override
	public void cardReadSyncEx(int track, String buffer, int bufferSize,
	         int watchDog, int smart, int infineon, String idCaller,
	         IContextNodeItem nodeItem) throws InitTransactionException {

		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}					

		
		cardReadSyncEx(track,buffer,bufferSize,watchDog,smart,infineon,idCaller,node);

	}
	
	/**
	 * Delegates to the blockEnter form, which launches cardReadSyncExTF.
	 */
	@Override
	public void cardReadSyncEx(int track, String buffer, int bufferSize,
	         int watchDog, int smart, int infineon, String idCaller,
	         int blockEnter, IContextNodeItem nodeItem) throws InitTransactionException {

		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}					
		
		cardReadSyncEx(track,buffer,bufferSize,watchDog,smart,infineon,idCaller,blockEnter,node);

	}
	
	
	public void checkMasterKey(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		checkMasterKey(idCaller,node);				
	}
	
	/**
	 * Passes the decryption arguments unchanged to the node form.
	 */
	@Override
	public void decryptPin(String account, String sessionKey,String cipheredPin, String pin, int sizePin, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {

		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}						
		decryptPin(account, sessionKey,cipheredPin,pin,sizePin,idCaller,node);
		
	}
	
	/**
	 * Unwraps the item and delegates to the node form of getErrorId.
	 */
	@Override
	public void getErrorId(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}						
		getErrorId(idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates buffer and bufferSize to the node form.
	 */
	@Override
	public void getErrorString(String buffer, int bufferSize, String idCaller,
	         IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		getErrorString(buffer,bufferSize,idCaller,node);				
	}
	
	/**
	 * Delegates to pinRead without blockEnter.
	 */
	@Override
	public void pinRead(int command, String buffer, String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		pinRead(command,buffer,idCaller,node);				
	}
	
	/**
	 * Delegates to the blockEnter form, which launches pinReadTF.
	 */
	@Override
	public void pinRead(int command, String buffer, String idCaller,int blockEnter,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		pinRead(command,buffer,idCaller,blockEnter,node);				
	}
	
	/**
	 * Unwraps the item and delegates to the node form of prepareToDownloadFirmware.
	 */
	@Override
	public void prepareToDownloadFirmware(String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		prepareToDownloadFirmware(idCaller,node);				
	}
	
	/**
	 * Delegates to the plain readSync, which launches readSync inside the dialog.
	 */
	@Override
	public void readSync(String buffer, int bufferSize, int watchDog,
	         String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSync(buffer,bufferSize,watchDog,idCaller,node);						
	}
	
	/**
	 * Delegates to the blockEnter form, which launches readSyncTF.
	 */
	@Override
	public void readSync(String buffer, int bufferSize, int watchDog,
	         String idCaller, int blockEnter, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSync(buffer,bufferSize,watchDog,idCaller,blockEnter,node);						
	}
	
	/**
	 * Delegates to readSyncUsingKey without blockEnter.
	 */
	@Override
	public void readSyncUsingKey(String buffer, int bufferSize, int watchDog,
	         String workingKey, String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSyncUsingKey(buffer,bufferSize,watchDog,workingKey,idCaller,node);						
	}
	
	/**
	 * Delegates to the blockEnter form, which launches readSyncUsingKeyTF.
	 */
	@Override
	public void readSyncUsingKey(String buffer, int bufferSize, int watchDog,
	         String workingKey, String idCaller, int blockEnter,
	         IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSyncUsingKey(buffer,bufferSize,watchDog,workingKey,idCaller,blockEnter,node);						
	}
	
	/**
	 * Delegates to readSyncUsingKeyEx without blockEnter.
	 */
	@Override
	public void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog,
	         String workingKey, int min, int max, String pan, String idCaller,
	         IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSyncUsingKeyEx(buffer,bufferSize,watchDog,workingKey,min,max,pan,idCaller,node);						
	}
	
	/**
	 * Delegates to the blockEnter form, which launches readSyncUsingKeyExTF.
	 */
	@Override
	public void readSyncUsingKeyEx(String buffer, int bufferSize, int watchDog,
	         String workingKey, int min, int max, String pan, String idCaller,
	         int blockEnter, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		readSyncUsingKeyEx(buffer,bufferSize,watchDog,workingKey,min,max,pan,idCaller,blockEnter,node);						
	}
	
	/**
	 * Unwraps the item and delegates to the node form of releaseSerialPort.
	 */
	@Override
	public void releaseSerialPort(String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {		
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		releaseSerialPort(idCaller,node);
	}
	/**
	 * Unwraps the item and delegates checkValue and workingKey to the node form.
	 */
	@Override
	public void setCheckValue(String checkValue, String workingKey,
	         String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		setCheckValue(checkValue,workingKey,idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates to smartCardEnviaAPDU, which shows the dialog.
	 */
	@Override
	public void smartCardEnviaAPDU(String apdu, String resposta, int modulo,
	         int timeout, String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		smartCardEnviaAPDU(apdu,resposta,modulo,timeout,idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates to the binary APDU form.
	 */
	@Override
	public void smartCardEnviaAPDUBin(String apdu, int apduLen,
	         String resposta, int respLen, int modulo, String idCaller,
	         IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		smartCardEnviaAPDUBin(apdu,apduLen,resposta,respLen,modulo,idCaller,node);
		
	}
	
	/**
	 * Unwraps the item and delegates to the node form, which runs endGlass without initGlass.
	 */
	@Override
	public void smartCardICCEncrypPINAcq2Inser(String pin, int entryPinOld,
	         int entryPinNew, String workingKey, int PinTimeoutOld,
	         int PinTimeoutNew, String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		smartCardICCEncrypPINAcq2Inser(pin,entryPinOld,entryPinNew,workingKey,PinTimeoutOld,PinTimeoutNew,idCaller,node);
		
	}
	
	/**
	 * Unwraps the item and delegates to the node form, which writes the start log entry first.
	 */
	@Override
	public void smartCardICCPINVerification(int readerNumber,String ApduHeader, int timeout, String SW1SW2, String pinFormat, String pinByPass, String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		smartCardICCPINVerification(readerNumber,ApduHeader,timeout,SW1SW2,pinFormat,pinByPass,idCaller,node);
	}

	/**
	 * Unwraps the item and delegates to the node form of smartCardInicializaLeitora.
	 */
	@Override
	public void smartCardInicializaLeitora(String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		smartCardInicializaLeitora(idCaller,node);

	}
	
	/**
	 * Unwraps the item and delegates to the node form of smartCardReset.
	 */
	@Override
	public void smartCardReset(String atr, int modulo, int timeout,String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}							
		smartCardReset(atr,modulo,timeout,idCaller,node);

	}
	
	/**
	 * Unwraps the item and delegates to the node form, which launches
	 * smartCardSetEncription2ApduDat.
	 */
	@Override
	public void smartCardSetEncription2ApduData(String workingKey,
	         int sizeApdu, String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		smartCardSetEncription2ApduData(workingKey,sizeApdu,idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates to the node form of smartCardStatus.
	 */
	@Override
	public void smartCardStatus(int modulo, int statusSc, int timeout,String idCaller, IContextNodeItem nodeItem)
	         throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		smartCardStatus(modulo,statusSc,timeout,idCaller,node);

	}
	
	/**
	 * Unwraps the item and delegates to the node form of smartCardVerifInsert.
	 */
	@Override
	public void smartCardVerifInsert(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		smartCardVerifInsert(idCaller,node);
		
	}
	
	/**
	 * Unwraps the item and delegates to tag57ReadSync, which shows the dialog.
	 */
	@Override
	public void tag57ReadSync(String buffer, int bufferSize, int watchDog,boolean decripta, String workingKey, String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		tag57ReadSync(buffer, bufferSize, watchDog,decripta, workingKey, idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates to the node form of tryUseSerialPort.
	 */
	@Override
	public void tryUseSerialPort(String application, String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		tryUseSerialPort(application,idCaller,node);
	}
	
	/**
	 * Unwraps the item and delegates to the node form of updateFirmware.
	 */
	@Override
	public void updateFirmware(String idCaller,IContextNodeItem nodeItem) throws InitTransactionException {
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		updateFirmware(idCaller,node);
	}
	
	public void sendBeep(String idCaller, IContextNodeItem nodeItem) throws InitTransactionException{
		ContextNodeItem context=(ContextNodeItem)nodeItem;
		IDataServiceNode node=null;
		if (context!=null){
			node=context.getWrapperNode();
		}		
		sendBeep(idCaller,node);
	}  	   
  
	/**
	 * Asks the driver manager's pinpad driver directly instead of launching an action, so no
	 * statistics, dialog or focus handling run. If getPinpadDriver returns null, the call on
	 * pinpad throws NullPointerException to the caller.
	 */
	public boolean isPinpadUsed(){
		boolean hasPinpad = false;
		IPinpad pinpad = ServiceProvider.getInstance().getDriverManager().getPinpadDriver();
		hasPinpad = pinpad.isPinpadUsed();
		return hasPinpad;
	}	
}
