package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * A state that keeps whether its action is really shown.
 */
public interface IDefaultVisibility {

	/**
	 * Records whether the action is really shown, apart from its state.
	 */
	void setRealVisibility(boolean visible);
}
