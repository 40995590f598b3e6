package br.com.elnoza.core.aq.exceptions;

/**
 * A service that is not registered on the bus.
 */
@SuppressWarnings("serial")
public class BradescoServiceNotFoundException extends BradescoServiceException {

	/**
	 * errorCode is a ServiceResponseCode value; the message names the service.
	 */
	public BradescoServiceNotFoundException(String errorCode, String message) {
		super(errorCode, message);
	}
}
