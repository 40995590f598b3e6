package br.com.elnoza.core.actionsengine.actionsfactory;

import java.util.Map;

/**
 * The settings of an action: its parameters (a map that can be changed) and its state.
 */
public interface IActionParameter {

	/**
	 * Changes to the returned map reach the action's parameters.
	 */
	Map<String, String> getParameters();

	IActionsState getState();
}
