package br.com.elnoza.core.aq.notifications;

/**
 * Moves the wait progress bar to a value, with the text of the step.
 */
public class BradescoWaitProgressNextNotification extends BradescoNotification {

	private final String message;

	private final int value;

	public BradescoWaitProgressNextNotification(String message, int value) {
		this.message = message;
		// Not checked against the range the start notification set; stored as given.
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public int getValue() {
		return value;
	}
}
