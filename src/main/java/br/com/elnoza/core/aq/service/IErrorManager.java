package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;

/**
 * Reports the errors of operations' events.
 */
public interface IErrorManager {

	/**
	 * Reports the error of the node's operation at the log level given; shown on the message line when showMessage,
	 * and in a message window when showDialog.
	 */
	void sendError(IDataServiceNode node, int level, EventException error, boolean showDialog, boolean showMessage);
}
