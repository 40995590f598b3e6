package br.com.elnoza.core.aq.exceptions;

/**
 * A failure in an operation's event (a dialog or a bean of it).
 */
public class EventException extends BradescoBranchException {

	private static final long serialVersionUID = 1L;

	/**
	 * Message only; the error code stays null.
	 */
	public EventException(String message) {
		super(message);
	}

	public EventException(String errorCode, String message) {
		super(errorCode, message);
	}
}
