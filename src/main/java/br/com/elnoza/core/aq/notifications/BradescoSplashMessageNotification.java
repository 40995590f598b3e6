package br.com.elnoza.core.aq.notifications;

/**
 * A line of text for the splash screen while the program starts.
 */
public class BradescoSplashMessageNotification extends BradescoNotification {

	private final String message;

	public BradescoSplashMessageNotification(String message) {
		this.message = message;
	}

	/**
	 * Stored as given, so it may be null.
	 */
	public String getMessage() {
		return message;
	}
}
