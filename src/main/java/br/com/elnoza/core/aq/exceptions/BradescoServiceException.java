package br.com.elnoza.core.aq.exceptions;

/**
 * A failure of the service bus; the code is a ServiceResponseCode value.
 */
@SuppressWarnings("serial")
public class BradescoServiceException extends BradescoBranchException {

	/**
	 * errorCode is a ServiceResponseCode value; the message is free text.
	 */
	public BradescoServiceException(String errorCode, String message) {
		super(errorCode, message);
	}

	public BradescoServiceException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
