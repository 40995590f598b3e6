package br.com.elnoza.core.aq.notifications;

/**
 * The teller's cash register was opened (true) or closed (false).
 */
public class BradescoCashStatusNotification extends BradescoNotification {

	private final Boolean cashOpen;

	public BradescoCashStatusNotification(Boolean cashOpen) {
		this.cashOpen = cashOpen;
	}
}
