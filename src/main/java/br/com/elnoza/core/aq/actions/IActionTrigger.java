package br.com.elnoza.core.aq.actions;

/**
 * What asks the actions engine to run an action: the id of the action to run.
 */
public interface IActionTrigger {

	String getActionID();
}
