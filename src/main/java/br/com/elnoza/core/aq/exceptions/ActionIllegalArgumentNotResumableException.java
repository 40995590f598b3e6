package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class ActionIllegalArgumentNotResumableException extends ActionNotResumableException {

	public ActionIllegalArgumentNotResumableException(String message) {
		super(message);
	}

	public ActionIllegalArgumentNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
