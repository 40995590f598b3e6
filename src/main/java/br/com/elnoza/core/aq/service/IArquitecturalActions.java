package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The architecture's actions that operations and the desktop call.
 */
public interface IArquitecturalActions {

	boolean executeOperation(IDataServiceNode node, String operationAlias, boolean sync);

	int showMessage(IDataServiceNode node, int type, String title, String message);

	IMessageManager getMessageManager();
}
