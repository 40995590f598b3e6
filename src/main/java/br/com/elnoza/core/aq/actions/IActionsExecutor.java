package br.com.elnoza.core.aq.actions;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;

import java.util.Map;

/**
 * Runs the actions that triggers ask for, and actions by name.
 */
public interface IActionsExecutor {

	/**
	 * Runs the action or operation that the trigger names, for the trigger's container and in the
	 * trigger's execution mode.
	 */
	void launchAction(IActionTrigger actionTrigger) throws ActionResumableException, ActionNotResumableException,
			ActionIllegalArgumentNotResumableException, DriverNotResumableException,
			ActionIllegalStateNotResumableException;

	/**
	 * Runs the action (action + owner) on the driver that owns it, with the parameters (may be null) in the node's
	 * container IN; the results are left in the node.
	 */
	void launchAction(String action, String owner, Map<String, String> params, IDataServiceNode node);
}
