package br.com.elnoza.core.ui.beans.menus.navigation;

import javax.swing.JMenuItem;

/**
 * The entry of an open browser window in the Windows menu.
 */
public class BradescoBrowserMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public BradescoBrowserMenuItem(String text) {
		// Only the text is set here.
		super(text);
	}
}
