package br.com.elnoza.core.aq.actions;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.util.Map;

/**
 * Runs actions by name.
 */
public interface IActionsExecutor {

	/**
	 * Runs the action (action + owner) on the driver that owns it, with the parameters (may be null) in the node's
	 * container IN; the results are left in the node.
	 */
	void launchAction(String action, String owner, Map<String, String> params, IDataServiceNode node);
}
