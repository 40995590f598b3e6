/*
 * Builds a small desktop window holding a centred waiting text. It keeps the data node it was
 * opened for, and closes itself on the event thread.
 */
package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Shown over the desktop while the pinpad waits for the customer (card or password).
 */
@SuppressWarnings("serial")
public class PinpadDialog extends BradescoDialog {

	protected final JLabel message = new JLabel("Aguardando o cliente no pinpad", SwingConstants.CENTER);

	private final IDataServiceNode node;

	public PinpadDialog(IDataServiceNode node, IServiceProvider srvProvider) {
		super("Pinpad");
		this.node = node;
		// The empty border pads the text so that pack() sizes the window with a margin around it.
		message.setBorder(BorderFactory.createEmptyBorder(16, 24, 16, 24));
		getContentPane().add(message, BorderLayout.CENTER);
		pack();
	}

	public IDataServiceNode getDataServiceNode() {
		return node;
	}

	/** Closes the dialog (on the event thread). */
	public void closeDialog() {
		// Closing is queued on the event thread, so callers on any thread can end the wait.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// A veto of the close is ignored, and dispose() below still runs.
					setClosed(true);
				} catch (PropertyVetoException e) {
					// n\u00e3o vetado
				}
				dispose();
			}
		});
	}
}
