/*
 * Lets callers show, hide or change the state of toolbar items, looking each item up by the
 * command id stored in its actions factory parameters. The constructor maps each child item view
 * of the group to that command id. Both state setters find the item's actions factory through that
 * map and change its state. They then refresh the whole group view so the change is drawn.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.actionsengine.actionsfactory.AvailableActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.AvailableInvisibleActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionParameter;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsFactory;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsState;
import br.com.elnoza.core.actionsengine.actionsfactory.IDefaultVisibility;
import br.com.elnoza.core.aq.service.IToolbar;
import br.com.elnoza.core.menuengine.ActionView;
import br.com.elnoza.core.menuengine.ToolBarGroupActionView;
import br.com.elnoza.core.menuengine.ToolBarItemActionView;
import br.com.elnoza.core.menuengine.ToolBarItemVisualWidget;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ToolbarWidget implements IToolbar {
    
    private static final String COMAND_ID = "comandId";
    private static final String VISIBILITY = "visibility";
	
	private ActionView actionView;
    
    private List<ActionView> children;
	
	/**
	 * Keyed by each item's "comandId" parameter. If two items share an id, the later child
	 * replaces the earlier one. An item with no such parameter is stored under the null key.
	 */
	private Map<String, ActionView> mappingActionView = new HashMap<String, ActionView>();
    
    @SuppressWarnings("unchecked")
	public ToolbarWidget(ActionView actionView) {
    	this.actionView = actionView;
    	// The view passed in must be a ToolBarGroupActionView and every child a
    	// ToolBarItemActionView, or these casts throw ClassCastException.
    	this.children = ((ToolBarGroupActionView) actionView).getChildActionViews();
        for (ActionView item : children) {
        	IActionsEngine actionsEngine = ServiceProvider.getInstance().getActionsEngine();
			IActionsFactory af = actionsEngine
					.getActionFactory(((ToolBarItemActionView) item).getActionID());
			Map<String, String> params = ((IActionParameter) af).getParameters();
			String comandId = params.get(COMAND_ID);
			mappingActionView.put(comandId, item);
        }
    }
    
	public boolean setToolbarItemState(String toolbarItemName,
			ToolbarState state) {
		// The new state is applied whatever the item's current state is, so this overload always
		// reports true.
		IActionsFactory af = getActionsFactory(toolbarItemName);
		IActionsState actionsState = state.getActionsState();
		af.setState(actionsState);
		actionView.refresh();
		return Boolean.TRUE;
	}
	
	public boolean setToolbarItemState(String toolbarItemName,
			boolean visibility) {
		IActionsFactory af = getActionsFactory(toolbarItemName);
		IActionsState state = ((IActionParameter) af).getState();
		IActionsState newState = null;
		// Only two changes are made: hidden-available to visible when visibility is true, and
		// visible-available to hidden when it is false. Any other case returns false and leaves
		// the factory untouched, for example showing an item that is already visible.
		if (state instanceof AvailableInvisibleActionsState && visibility) {
			newState = ToolbarState.VISIBLE_AVAILABLE.getActionsState();
		} else if (state instanceof AvailableActionsState && !visibility) {
			newState = ToolbarState.INVISIBLE_AVAILABLE.getActionsState();
		} else {
			return Boolean.FALSE;
		}
		((IDefaultVisibility) newState).setRealVisibility(visibility);
		((IActionParameter) af).getParameters().put(VISIBILITY, Boolean.toString(visibility));
		af.setState(newState);
		actionView.refresh();
		return Boolean.TRUE;
    }
	
	private IActionsFactory getActionsFactory(String toolbarItemName) {
		// A name that is not in the map gives null here, so the following getVisualWidget call
		// throws NullPointerException.
		ToolBarItemActionView selectedActionView = (ToolBarItemActionView) mappingActionView
				.get(toolbarItemName);
		ToolBarItemVisualWidget visualWidget = (ToolBarItemVisualWidget) selectedActionView
				.getVisualWidget();
		IActionsEngine actionsEngine = ServiceProvider.getInstance()
				.getActionsEngine();
		IActionsFactory af = actionsEngine
				.getActionFactory(selectedActionView.getActionID());
		return af;
	}     
}
