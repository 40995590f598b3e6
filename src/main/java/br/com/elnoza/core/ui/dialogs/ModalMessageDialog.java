/*
 * Shows a modal message of the given kind with a single OK button.
 */
package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.enums.Message;

import java.util.Collections;

import javax.swing.JButton;

/**
 * A modal message with an OK button.
 */
public class ModalMessageDialog extends BradescoAbstractDialog {

	private static final long serialVersionUID = 1L;

	public ModalMessageDialog(Message type, String title, String text) {
		super(type, title, text);
		initialize();
	}

	@Override
	protected void createGenericDialog() {
		// The list of buttons always holds exactly one, OK.
		createGenericDialog(null, Collections.singletonList(new JButton("OK")), false, false);
	}
}
