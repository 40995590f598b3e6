package br.com.elnoza.core.ui.beans.containers;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel of beans in an operation's dialog.
 */
public class BradescoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public BradescoPanel(LayoutManager layout) {
		// The layout may be null, as BradescoGenericPanel passes before setting its own.
		super(layout);
	}
}
