/*
 * Reports an operation event's error. It always writes it to the log at the caller's level with
 * the node name, and, as the flags ask, shows the text in the message line and in a modal error
 * dialog.
 */
package br.com.elnoza.core.serviceImpl.error;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.service.IErrorManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;

/**
 * Reports the errors of operations' events: to the log, and to the desktop's message line or a message window.
 */
public class ErrorManager implements IErrorManager {

	private final IServiceProvider srvProvider;

	public ErrorManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public void sendError(IDataServiceNode node, int level, EventException error, boolean showDialog,
			boolean showMessage) {
		// The shown text is "code - message", or just the message when the code is null or empty;
		// code "E12" with message "Falha" gives "E12 - Falha".
		final String text = (error.getErrorCode() == null || error.getErrorCode().length() == 0 ? ""
				: error.getErrorCode() + " - ") + error.getMessage();
		srvProvider.getLogManager().write(this, level,
				"Erro no evento da opera\u00e7\u00e3o (n\u00f3 " + (node == null ? "-" : node.getNodeName()) + "): " + text,
				error);
		if (showMessage) {
			srvProvider.getArquitecturalActions().getMessageManager().sendErrorMessage(text);
		}
		if (showDialog) {
			// The message line, when asked for, is updated first; the dialog goes through the
			// window engine, which exists only once a system startup is set.
			srvProvider.getWindowEngine().openDialog(node, new ModalMessageDialog(Message.ERROR, "Erro", text));
		}
	}
}
