/*
 * Ties an action id to its button; a refresh asks the engine for that action's factory, sets the
 * button's visibility from the factory's state, then redraws the button.
 */
package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.actionsengine.actionsfactory.AvailableInvisibleActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionParameter;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsFactory;

/**
 * One item of a toolbar: its action and its button, which shows unless the action's state is hidden.
 */
public class ToolBarItemActionView extends ActionView {

	private final String actionID;

	private final ToolBarItemVisualWidget visualWidget;

	private final IActionsEngine actionsEngine;

	public ToolBarItemActionView(String actionID, ToolBarItemVisualWidget visualWidget, IActionsEngine actionsEngine) {
		this.actionID = actionID;
		this.visualWidget = visualWidget;
		this.actionsEngine = actionsEngine;
	}

	public String getActionID() {
		return actionID;
	}

	public Object getVisualWidget() {
		return visualWidget;
	}

	@Override
	public void refresh() {
		// With a null engine, or a factory that is not an IActionParameter, visibility stays as it
		// was and only revalidate and repaint run.
		final IActionsFactory af = actionsEngine == null ? null : actionsEngine.getActionFactory(actionID);
		if (af instanceof IActionParameter) {
			// Only AvailableInvisibleActionsState hides the button; any other state, null
			// included, shows it, because instanceof is false for null.
			visualWidget.setVisible(!(((IActionParameter) af).getState() instanceof AvailableInvisibleActionsState));
		}
		visualWidget.revalidate();
		visualWidget.repaint();
	}
}
