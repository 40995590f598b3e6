package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.mechanism.MechanismManager;
import br.com.elnoza.core.security.CryptographyManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Singleton holding the contingency state flags and the message key.
 */
public class FlatContingencyServiceProvider {

	/** The service prov. */
	private static final FlatContingencyServiceProvider serviceProv = new FlatContingencyServiceProvider();

	/** The is sync. */
	private boolean isSync = false;

	/** The key. */
	private SecretKey key;

	/** The is backend online. */
	private boolean isBackendOnline = true;
	
	/**
	 * Both flags start false. InitOpExecutor polls contingencyAlreadyExecuted and waits until it
	 * becomes true.
	 */
	private boolean isBusy;
	private boolean contingencyAlreadyExecuted;
	

	/** The no lock. */
	private boolean noLock = false;

	/** The force logoff. */
	private boolean forceLogoff = false;
	
	private boolean syncManual = false;

	
	
	public boolean contingencyAlreadyExecuted() {
		return contingencyAlreadyExecuted;
	}

	public void setContingencyAlreadyExecuted(boolean contingencyAlreadyExecuted) {
		this.contingencyAlreadyExecuted = contingencyAlreadyExecuted;
	}

	
	public boolean isBusy() {
		return isBusy;
	}

	public void setBusy(boolean isBusy) {
		this.isBusy = isBusy;
	}

	/**
	 * Instantiates a new flat contingency service provider.
	 */
	private FlatContingencyServiceProvider() {

		// Runs once when the class loads, because the singleton is created eagerly. If the key
		// cannot be built the error is only logged and getCryptoSecretKey returns null from then
		// on.
		String chave = new String(MechanismManager.ContingencyKeyBridge.getMessageKey());

		try {

			// The key text becomes bytes in the platform default charset. DESKeySpec needs at
			// least 8 of them.
			DESKeySpec spec = new DESKeySpec(chave.getBytes());
			key = SecretKeyFactory.getInstance(CryptographyManager.getKeyGen()).generateSecret(spec);

		} catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
		}
	}

	/**
	 * Checks if is backend available.
	 * 
	 * @return true, if is backend available
	 */
	public boolean isBackendAvailable() {
		// Starts true, so the backend counts as available until someone sets it otherwise.
		return isBackendOnline;
	}

	/**
	 * Sets the backend available.
	 * 
	 * @param isAvailable the new backend available
	 */
	public void setBackendAvailable(boolean isAvailable) {
		isBackendOnline = isAvailable;
	}

	/**
	 * Gets the instance.
	 * 
	 * @return the instance
	 */
	public static FlatContingencyServiceProvider getInstance() {
		// Always the same eagerly created instance.
		return serviceProv;
	}

	/**
	 * Checks if is sync.
	 * 
	 * @return true, if is sync
	 */
	public boolean isSync() {
		return isSync;
	}

	/**
	 * Sets the sync.
	 * 
	 * @param isSync the new sync
	 */
	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	/**
	 * Gets the crypto secret key.
	 * 
	 * @return the crypto secret key
	 */
	public SecretKey getCryptoSecretKey() {
		return key;
	}

	/**
	 * No lock.
	 * 
	 * @return the no lock flag
	 */
	public boolean noLock() {
		return noLock;
	}

	/**
	 * Sets the no lock.
	 * 
	 * @param noLock the new no lock
	 */
	public void setNoLock(boolean noLock) {
		this.noLock = noLock;
	}

	/**
	 * Force logoff.
	 * 
	 * @return the force logoff flag
	 */
	public boolean forceLogoff() {
		return forceLogoff;
	}

	/**
	 * Sets the force logoff.
	 * 
	 * @param forceLogoff the new force logoff
	 */
	public void setForceLogoff(Boolean forceLogoff) {
		this.forceLogoff = forceLogoff;
	}

	/**
	 * @return the syncManual
	 */
	public boolean isSyncManual() {
		return syncManual;
	}

	/**
	 * @param syncManual the syncManual to set
	 */
	public void setSyncManual(boolean syncManual) {
		this.syncManual = syncManual;
	}

	
}
