package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The architecture's actions that operations and the desktop call.
 */
public interface IArquitecturalActions {

	boolean executeOperation(IDataServiceNode node, String operationAlias, boolean sync);

	int showMessage(IDataServiceNode node, int type, String title, String message);

	/**
	 * Gives the message manager for operations that need more than showMessage.
	 */
	IMessageManager getMessageManager();

	/**
	 * Sets one boolean property of the named bean in the node's data.
	 */
	void setBeanAttribute(IDataServiceNode node, String beanName, String propertyName, boolean propertyValue);

	/**
	 * Adds a row to the table with that id and returns the new row's container.
	 */
	IContainerObject addTableRowToDsn(IDataServiceNode node, String tableId);

	/** The running logoff batch's operation (one allowed to) cancels the logoff. */
	void cancelLogoff(IDataServiceNode node, IOperation operation);

	/** A fast notice (title, description, the operation it leads to) for the desktop's notice dialog. */
	boolean enviarAvisoRapido(String titulo, String descricao, String operationId, IDataServiceNode node);
}
