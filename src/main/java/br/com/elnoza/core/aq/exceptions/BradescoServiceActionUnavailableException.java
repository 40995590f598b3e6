package br.com.elnoza.core.aq.exceptions;

/**
 * An action that does not exist or is unavailable.
 */
@SuppressWarnings("serial")
public class BradescoServiceActionUnavailableException extends BradescoServiceException {

	/**
	 * errorCode is a ServiceResponseCode value, as for every service exception.
	 */
	public BradescoServiceActionUnavailableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
