package br.com.elnoza.core.systemservice.util;

/**
 * Returned by a system-service method to veto the step its phase announces, with the message to show.
 */
public class Cancel {

	private final String message;

	/**
	 * The message is fixed at construction and shown as given.
	 */
	public Cancel(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
