package br.com.elnoza.core.aq.notifications;

/**
 * The teller's cash was opened (true) or closed (false).
 */
public class BradescoCashStatusNotification extends BradescoNotification {

	private final boolean cashOpen;

	public BradescoCashStatusNotification(boolean cashOpen) {
		this.cashOpen = cashOpen;
	}
}
