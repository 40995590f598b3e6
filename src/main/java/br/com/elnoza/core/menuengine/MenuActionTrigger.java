package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.aq.actions.IActionTrigger;

/**
 * The trigger of a menu or toolbar item: the action it names.
 */
public class MenuActionTrigger implements IActionTrigger {

	private final String actionID;

	public MenuActionTrigger(String actionID) {
		this.actionID = actionID;
	}

	public String getActionID() {
		return actionID;
	}
}
