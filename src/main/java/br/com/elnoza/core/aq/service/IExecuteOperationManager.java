package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Runs the operation batches of the settings at logoff, offline, online and initialisation.
 */
public interface IExecuteOperationManager {

	/** Runs the logoff batch; false when one of its operations cancelled the logoff. */
	boolean execLogoffOperations();

	/**
	 * The batch run when the workstation goes offline; execOnlineOperation runs the online one.
	 */
	void execOfflineOperations();

	void execOnlineOperation();

	/**
	 * The batch run at initialisation.
	 */
	void execInitOperations();

	/** The operation (of the logoff batch, allowed to) cancels the logoff running it. */
	void cancelLogoff(IDataServiceNode node, IOperation operation);
}
