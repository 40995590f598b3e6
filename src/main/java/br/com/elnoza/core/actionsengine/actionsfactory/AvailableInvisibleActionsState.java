package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * The action can be run but is hidden.
 */
public class AvailableInvisibleActionsState implements IActionsState, IDefaultVisibility {

	/**
	 * Starts false, so hidden unless the engine records it as shown.
	 */
	private boolean realVisibility;

	public void setRealVisibility(boolean visible) {
		realVisibility = visible;
	}
}
