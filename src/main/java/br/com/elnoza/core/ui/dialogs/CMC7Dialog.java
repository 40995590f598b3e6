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
 * Shown while the cheque reader reads a document for an operation: it asks for the document while the reader waits,
 * and says so once the reader has finished.
 */
@SuppressWarnings("serial")
public class CMC7Dialog extends BradescoDialog {

	/**
	 * Starts with the waiting prompt; setReady(false) puts the same text back.
	 */
	protected final JLabel message = new JLabel("Insira o documento na leitora", SwingConstants.CENTER);

	private final IDataServiceNode node;

	public CMC7Dialog(IDataServiceNode node, IServiceProvider srvProvider, String idCaller) {
		super("Leitora de cheques");
		this.node = node;
		message.setBorder(BorderFactory.createEmptyBorder(16, 24, 16, 24));
		getContentPane().add(message, BorderLayout.CENTER);
		pack();
	}

	public IDataServiceNode getDataServiceNode() {
		return node;
	}

	/**
	 * Safe to call from the reader's thread, since the text changes on the event thread.
	 */
	public void setReady(final boolean ready) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				message.setText(ready ? "Leitura conclu\u00edda" : "Insira o documento na leitora");
			}
		});
	}

	/** Closes the dialog (on the event thread). */
	public void closeDialog() {
		// setClosed fires the frame's closing events before dispose.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A veto is ignored, so the dialog is disposed whatever the listeners answer.
				try {
					setClosed(true);
				} catch (PropertyVetoException e) {
					// n\u00e3o vetado
				}
				dispose();
			}
		});
	}
}
