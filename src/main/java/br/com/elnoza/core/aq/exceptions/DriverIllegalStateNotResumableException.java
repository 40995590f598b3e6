/*
 * A DriverNotResumableException subtype built either from a message alone, leaving the error code
 * null, or from an error code and a message.
 */
package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class DriverIllegalStateNotResumableException extends DriverNotResumableException {

	public DriverIllegalStateNotResumableException(String message) {
		super(message);
	}

	public DriverIllegalStateNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
