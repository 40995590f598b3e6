package br.com.elnoza.core.aq.exceptions;

/**
 * Wrong or missing user or password.
 */
@SuppressWarnings("serial")
public class InvalidLoginException extends LoginException {

	/**
	 * No sign-in service code, so getFwCode returns null.
	 */
	public InvalidLoginException(String message) {
		super(message);
	}
}
