package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * The action can be run and is shown.
 */
public class AvailableActionsState implements IActionsState, IDefaultVisibility {

	/**
	 * Starts shown; the engine may record that it is really hidden.
	 */
	private boolean realVisibility = true;

	public void setRealVisibility(boolean visible) {
		realVisibility = visible;
	}
}
