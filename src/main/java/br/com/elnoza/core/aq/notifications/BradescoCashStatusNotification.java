package br.com.elnoza.core.aq.notifications;

/**
 * The teller's cash changed state: open (true) or closed (false).
 */
public class BradescoCashStatusNotification extends BradescoNotification {

	/**
	 * Boxed, so it may be null. isOpen then returns null, and unboxing that throws.
	 */
	private final Boolean open;

	public BradescoCashStatusNotification(Boolean open) {
		this.open = open;
	}

	public Boolean isOpen() {
		return open;
	}
}
