package br.com.elnoza.core.enums;

import javax.swing.JOptionPane;

/**
 * The kinds of message the dialogs show, with the icon of each.
 */
public enum Message {
	/**
	 * Each kind carries the JOptionPane message type that picks the dialog's icon.
	 */
	INFO(JOptionPane.INFORMATION_MESSAGE), WARNING(JOptionPane.WARNING_MESSAGE), ERROR(JOptionPane.ERROR_MESSAGE);

	private final int optionPaneType;

	private Message(int optionPaneType) {
		this.optionPaneType = optionPaneType;
	}

	public int getOptionPaneType() {
		return optionPaneType;
	}
}
