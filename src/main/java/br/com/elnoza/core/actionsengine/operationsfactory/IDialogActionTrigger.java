package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.service.IOperation;

/**
 * Asks the engine to open a dialog (by alias) of a running operation, on its container's node; the trigger is told
 * when the dialog has opened and before it closes.
 */
public interface IDialogActionTrigger extends IActionTrigger {

	IOperation getOperation();

	/**
	 * The alias of the dialog within the operation that getOperation returns.
	 */
	String getOperationDialogAlias();

	/**
	 * Called once the dialog has opened, with its node.
	 */
	void onDialogInitialized(IDataServiceNode node) throws EventException;

	/**
	 * Called before the dialog closes, with the same node.
	 */
	void onBeforeDialogClosed(IDataServiceNode node) throws EventException;
}
