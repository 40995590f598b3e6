package br.com.elnoza.core.aq.exceptions;

/**
 * An action failed, and the operation may go on.
 */
@SuppressWarnings("serial")
public class ActionResumableException extends BradescoBranchException {

	public ActionResumableException(String message) {
		super(message);
	}

	public ActionResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
