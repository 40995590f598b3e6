package br.com.elnoza.core.aq.notifications;

/**
 * A value for the status line (the last authentication number).
 */
public class BradescoStatusLineNotification extends BradescoNotification {

	private final String value;

	public BradescoStatusLineNotification(String value) {
		this.value = value;
	}

	/**
	 * Passed through exactly as the constructor received it.
	 */
	public String getValue() {
		return value;
	}
}
