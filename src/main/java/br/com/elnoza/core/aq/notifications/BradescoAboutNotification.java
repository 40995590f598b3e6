package br.com.elnoza.core.aq.notifications;

import java.awt.Container;

/**
 * Shows the about box on the desktop.
 */
public class BradescoAboutNotification extends BradescoNotification {

	private final Container container;

	/**
	 * The container the about box shows on, kept as given.
	 */
	public BradescoAboutNotification(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}
}
