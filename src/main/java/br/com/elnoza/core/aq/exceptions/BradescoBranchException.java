package br.com.elnoza.core.aq.exceptions;

/**
 * Base of the architecture's unchecked exceptions: a message with an optional error code.
 */
@SuppressWarnings("serial")
public class BradescoBranchException extends RuntimeException {

	private String errorCode;

	public BradescoBranchException(String message) {
		super(message);
	}

	public BradescoBranchException(String message, Throwable cause) {
		super(message, cause);
	}

	public BradescoBranchException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public BradescoBranchException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
