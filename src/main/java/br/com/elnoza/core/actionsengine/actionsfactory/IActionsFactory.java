package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * An action the engine knows, by its id.
 */
public interface IActionsFactory {

	/**
	 * Replaces the action's state, for instance with available but hidden.
	 */
	void setState(IActionsState state);
}
