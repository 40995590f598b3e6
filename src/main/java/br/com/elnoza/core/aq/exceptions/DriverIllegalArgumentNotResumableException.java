package br.com.elnoza.core.aq.exceptions;

/**
 * A driver was given arguments it cannot work with.
 */
@SuppressWarnings("serial")
public class DriverIllegalArgumentNotResumableException extends DriverNotResumableException {

	/**
	 * Message only, so getErrorCode returns null.
	 */
	public DriverIllegalArgumentNotResumableException(String message) {
		super(message);
	}
}
