package br.com.elnoza.core.aq.exceptions;

/**
 * A logon that could not be done; the code the sign-in service gave, if any, is kept.
 */
@SuppressWarnings("serial")
public class LoginException extends Exception {

	/**
	 * Checked, unlike the architecture's other exceptions. Null when no code was given.
	 */
	private final String fwCode;

	public LoginException(String message) {
		this(null, message);
	}

	public LoginException(String fwCode, String message) {
		super(message);
		this.fwCode = fwCode;
	}

	public String getFwCode() {
		return fwCode;
	}
}
