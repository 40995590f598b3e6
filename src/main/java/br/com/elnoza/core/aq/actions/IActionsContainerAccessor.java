package br.com.elnoza.core.aq.actions;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;

/**
 * A container (a desktop or a window) whose actions the actions engine runs: it has an id, a data node of its own
 * and the executor that runs its actions.
 */
public interface IActionsContainerAccessor {

	/**
	 * May be null; OperationExecutorTrigger returns null.
	 */
	String getID();

	/**
	 * Operations run for this container get their nodes as children of this node.
	 */
	IDataServiceNode getDataServiceNode();

	/**
	 * The executor is set from outside and read back with getActionsExecutor.
	 */
	void setActionsExecutor(IActionsExecutor executor);

	IActionsExecutor getActionsExecutor();

	/** The id of the container whose operation opened this one (null when none). */
	String getOperationParentId();

	void launchAction(IActionTrigger actionTrigger) throws ActionResumableException, ActionNotResumableException,
			ActionIllegalArgumentNotResumableException, DriverNotResumableException,
			ActionIllegalStateNotResumableException;
}
