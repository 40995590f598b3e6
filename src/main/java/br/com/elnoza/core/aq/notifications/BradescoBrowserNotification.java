package br.com.elnoza.core.aq.notifications;

import br.com.elnoza.core.ui.beans.menus.navigation.BradescoBrowserMenuItem;

/**
 * A browser window was opened (with its entry for the Windows menu) or closed.
 */
public class BradescoBrowserNotification extends BradescoNotification {

	private final boolean browserOpened;

	private final BradescoBrowserMenuItem browserMenuItem;

	/**
	 * browserOpened false means closed. The menu item is the Windows-menu entry of the window.
	 */
	public BradescoBrowserNotification(boolean browserOpened, BradescoBrowserMenuItem browserMenuItem) {
		this.browserOpened = browserOpened;
		this.browserMenuItem = browserMenuItem;
	}

	public boolean isBrowserOpened() {
		return browserOpened;
	}

	public BradescoBrowserMenuItem getBrowserMenuItem() {
		return browserMenuItem;
	}
}
