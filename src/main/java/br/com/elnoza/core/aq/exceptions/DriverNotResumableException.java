package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class DriverNotResumableException extends BradescoBranchException {

	public DriverNotResumableException(String message) {
		super(message);
	}

	public DriverNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}

	public DriverNotResumableException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
