package br.com.elnoza.core.ui.beans.buttons;

import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * A button of an operation's dialog (named as its bean): pressing it sends the event "action" of the bean to the
 * dialog's operation.
 */
public class BradescoButton extends JButton implements IBeanDialog {

	private static final long serialVersionUID = 1L;

	public BradescoButton(String name, String text) {
		super(text);
		setName(name);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is looked up on each press. A button outside a BradescoDialog does
				// nothing.
				final BradescoDialog dialog = (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class,
						BradescoButton.this);
				if (dialog != null) {
					// The name is read at press time, so a later setName changes which bean the
					// event names.
					dialog.fireEvent(getName(), "action");
				}
			}
		});
	}
}
