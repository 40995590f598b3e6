package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.aq.actions.IActionListener;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;

import java.util.Map;

/**
 * The trigger of a menu or toolbar item: the action it names, which may be an operation's alias; an operation runs
 * on a thread of its own, for the item's owner.
 */
public class MenuActionTrigger implements IActionTrigger {

	private final String actionID;

	private IActionsContainerAccessor owner;

	public MenuActionTrigger(String actionID, IActionsContainerAccessor owner) {
		this.actionID = actionID;
		this.owner = owner;
	}

	public String getActionID() {
		return actionID;
	}

	/**
	 * The action id doubles as the operation alias.
	 */
	public String getOperationAlias() {
		return actionID;
	}

	public String getOperationParentId() {
		// Null when there is no owner.
		return owner == null ? null : owner.getID();
	}

	public IActionsContainerAccessor getContainerAccessor() {
		return owner;
	}

	public void setContainerAccessor(IActionsContainerAccessor accessor) {
		owner = accessor;
	}

	public IActionListener getActionListener() {
		// No listener and no parameters: the action is found by its id alone.
		return null;
	}

	public int getExecutionMode() {
		return 1;
	}

	public Map getActionParams() {
		return null;
	}
}
