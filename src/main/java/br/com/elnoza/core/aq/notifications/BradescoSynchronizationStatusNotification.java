package br.com.elnoza.core.aq.notifications;

/**
 * The band telling the stored messages are being synchronised, shown (true) or removed (false).
 */
public class BradescoSynchronizationStatusNotification extends BradescoNotification {

	/**
	 * Boxed Boolean, so besides true and false it can hold null.
	 */
	private final Boolean synchronizing;

	public BradescoSynchronizationStatusNotification(Boolean synchronizing) {
		this.synchronizing = synchronizing;
	}
}
