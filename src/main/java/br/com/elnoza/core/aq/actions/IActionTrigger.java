package br.com.elnoza.core.aq.actions;

import java.util.Map;

/**
 * What asks the actions engine to run an action or an operation: the id of the action, or the alias of the
 * operation ("project.operation"), the container it runs for (its data node is the parent of the operation's node),
 * the execution mode (0 waits for the operation, 1 runs it on a thread of its own), its parameters and the listener
 * told when it ends.
 */
public interface IActionTrigger {

	/**
	 * Null when the trigger runs an operation rather than an action, as OperationExecutorTrigger
	 * does.
	 */
	String getActionID();

	String getOperationAlias();

	String getOperationParentId();

	IActionsContainerAccessor getContainerAccessor();

	void setContainerAccessor(IActionsContainerAccessor accessor);

	IActionListener getActionListener();

	int getExecutionMode();

	/**
	 * A raw Map, which may be null.
	 */
	Map getActionParams();
}
