/*
 * Acts as an operation trigger and as its own container accessor, so the actions engine reads the
 * alias, the execution mode and the parent node from a single object. The id, parent id, listener,
 * parameters and executor getters return null, and the two setters do nothing. The caller sets the
 * alias and node, fills the tag map, and then launches through the engine from the service
 * provider.
 */
package br.com.elnoza.core.aq.actions.implement;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.actions.IActionListener;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an operation by alias on a node, waiting for it (sync) or not. Its tags (getDnsTags) go to the container
 * LB_Operation of the operation's node, where the operation's services read who ran it.
 */
public class OperationExecutorTrigger implements IActionTrigger, IActionsContainerAccessor {

	/**
	 * Starts true, so a trigger runs in mode 0 (waiting for the operation) unless
	 * setModalidadeExecution(false) is called.
	 */
	private boolean sync = true;

	private String operationAlias;

	private IDataServiceNode node;

	private final Map<String, String> dnsTags = new HashMap<String, String>();

	public void setModalidadeExecution(boolean sync) {
		this.sync = sync;
	}

	public void setOperationAlias(String operationAlias) {
		this.operationAlias = operationAlias;
	}

	public void setDataServiceNode(IDataServiceNode node) {
		this.node = node;
	}

	/**
	 * Returns the live map, not a copy; tags are added by putting into it before launching.
	 */
	public Map<String, String> getDnsTags() {
		return dnsTags;
	}

	/**
	 * Forwards the trigger it is given to the engine, which need not be this object.
	 */
	public void launchAction(IActionTrigger actionTrigger) {
		((ActionsEngine) ServiceProvider.getInstance().getActionsEngine()).launchAction(actionTrigger);
	}

	public String getActionID() {
		return null;
	}

	public String getOperationAlias() {
		return operationAlias;
	}

	public String getOperationParentId() {
		return null;
	}

	/**
	 * Returning this makes getDataServiceNode below the source of the parent node for the
	 * operation's node.
	 */
	public IActionsContainerAccessor getContainerAccessor() {
		return this;
	}

	public void setContainerAccessor(IActionsContainerAccessor accessor) {
	}

	public IActionListener getActionListener() {
		return null;
	}

	public int getExecutionMode() {
		// true gives mode 0 and false gives mode 1.
		return sync ? 0 : 1;
	}

	public Map getActionParams() {
		return null;
	}

	public String getID() {
		return null;
	}

	public IDataServiceNode getDataServiceNode() {
		return node;
	}

	public void setActionsExecutor(IActionsExecutor executor) {
	}

	public IActionsExecutor getActionsExecutor() {
		return null;
	}
}
