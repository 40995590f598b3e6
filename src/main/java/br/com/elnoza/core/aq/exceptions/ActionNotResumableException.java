package br.com.elnoza.core.aq.exceptions;

/**
 * An action failure the operation cannot resume from. The error code may be null.
 */
@SuppressWarnings("serial")
public class ActionNotResumableException extends BradescoBranchException {

	/** Without a message of its own: the cause has been logged by the thrower. */
	public ActionNotResumableException() {
		super((String) null);
	}

	public ActionNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}

	public ActionNotResumableException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
