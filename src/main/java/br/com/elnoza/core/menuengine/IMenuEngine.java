package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * Builds the menu bar and the toolbars from the menu settings.
 */
public interface IMenuEngine {

	/**
	 * In MenuEngine, with replace false the new menus go after those already on the bar.
	 */
	void populateMenuBar(JMenuBar menuBar, String menuId, boolean replace, IActionsContainerAccessor owner);

	void populateToolBar(JToolBar toolBar, String toolBarId, IActionsContainerAccessor owner);
}
