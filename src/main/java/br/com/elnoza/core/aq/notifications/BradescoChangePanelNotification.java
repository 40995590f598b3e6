package br.com.elnoza.core.aq.notifications;

import java.awt.Container;

/**
 * Puts a panel over the desktop (a null container takes the current one away).
 */
public class BradescoChangePanelNotification extends BradescoNotification {

	private final Container container;

	/**
	 * Kept as given; a null passes through to getContainer unchanged.
	 */
	public BradescoChangePanelNotification(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}
}
