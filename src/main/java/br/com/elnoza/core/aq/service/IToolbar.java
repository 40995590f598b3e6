package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.actionsengine.actionsfactory.AvailableActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.AvailableInvisibleActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsState;

/**
 * A toolbar of the desktop whose items operations show or hide.
 */
public interface IToolbar {

	/** The states an item can be put in, each with the action state it gives. */
	enum ToolbarState {
		VISIBLE_AVAILABLE, INVISIBLE_AVAILABLE;

		public IActionsState getActionsState() {
			// Builds a new state object on each call. VISIBLE_AVAILABLE gives
			// AvailableActionsState, and any other constant gives AvailableInvisibleActionsState,
			// including one added later.
			return this == VISIBLE_AVAILABLE ? new AvailableActionsState() : new AvailableInvisibleActionsState();
		}
	}

	/**
	 * Returns a boolean for the item name given.
	 */
	boolean setToolbarItemState(String toolbarItemName, ToolbarState state);

	boolean setToolbarItemState(String toolbarItemName, boolean visibility);
}
