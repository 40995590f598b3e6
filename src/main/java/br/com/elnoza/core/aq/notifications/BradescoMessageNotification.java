package br.com.elnoza.core.aq.notifications;

/**
 * A text for the desktop's message line (an empty text clears it).
 */
public class BradescoMessageNotification extends BradescoNotification {

	private final String message;

	/**
	 * A null message stays null; it is not turned into an empty text.
	 */
	public BradescoMessageNotification(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
