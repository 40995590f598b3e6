/*
 * A notification holding the AWT Container of a fast notice to show, kept as the reference passed
 * in.
 */
package br.com.elnoza.core.aq.notifications;

import java.awt.Container;

/**
 * Shows a fast notice on the desktop.
 */
public class BradescoFastNoticeDialogNotification extends BradescoNotification {

	private final Container container;

	public BradescoFastNoticeDialogNotification(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}
}
