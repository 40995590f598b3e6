package br.com.elnoza.core.ui.beans.menus.navigation;

import javax.swing.JMenu;

/**
 * A menu of the menu bar.
 */
public class BradescoJMenu extends JMenu {

	private static final long serialVersionUID = 1L;

	public BradescoJMenu(String text) {
		// Only the text is set here.
		super(text);
	}
}
