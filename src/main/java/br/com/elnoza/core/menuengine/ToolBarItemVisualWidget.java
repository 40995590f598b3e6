package br.com.elnoza.core.menuengine;

import javax.swing.JButton;

/**
 * The button of a toolbar item.
 */
public class ToolBarItemVisualWidget extends JButton {

	private static final long serialVersionUID = 1L;

	public ToolBarItemVisualWidget(String text) {
		super(text);
		// Not focusable, so clicking the button leaves keyboard focus where it was.
		setFocusable(false);
	}
}
