package br.com.elnoza.core.aq.exceptions;

/**
 * A driver refuses a state change for a business reason (e.g. the PAN driver refusing the logoff).
 */
@SuppressWarnings("serial")
public class DriverIllegalStateBusinessException extends DriverIllegalStateNotResumableException {

	/**
	 * Still a DriverIllegalStateNotResumableException, so handlers of that type catch it too.
	 */
	public DriverIllegalStateBusinessException(String errorCode, String message) {
		super(errorCode, message);
	}
}
