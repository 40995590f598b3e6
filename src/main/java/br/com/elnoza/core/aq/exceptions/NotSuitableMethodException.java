package br.com.elnoza.core.aq.exceptions;

/**
 * A driver asked for something it cannot do.
 */
@SuppressWarnings("serial")
public class NotSuitableMethodException extends BradescoBranchException {

	/**
	 * Message only; getErrorCode returns null.
	 */
	public NotSuitableMethodException(String message) {
		super(message);
	}
}
