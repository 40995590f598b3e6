package br.com.elnoza.core.aq.notifications;

import br.com.elnoza.core.aq.notifications.enums.SynchronizationStatus;

/**
 * How the synchronisation of the stored messages ended, for the menu.
 */
public class BradescoSyncronizedMenuNotification extends BradescoNotification {

	/**
	 * Stored as given; a null status is not rejected here.
	 */
	private final SynchronizationStatus status;

	public BradescoSyncronizedMenuNotification(SynchronizationStatus status) {
		this.status = status;
	}
}
