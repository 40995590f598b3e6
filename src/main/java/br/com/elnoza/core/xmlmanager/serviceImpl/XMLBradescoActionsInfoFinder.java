package br.com.elnoza.core.xmlmanager.serviceImpl;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.jdom.Element;

/**
 * Finds, in the menu settings (BradescoMenu.xml), the item of a menu bar that runs an action.
 */
public class XMLBradescoActionsInfoFinder {

	/** The text id of the item of menu bar menuId whose action is operationAlias, or null. */
	public String getIdMenu(String operationAlias, String menuId) {
		final IConfigurationManager config = ServiceProvider.getInstance().getConfigurationManager();
		final Element root = config.loadDOMFile(config.getMenuConfigurationFileName());
		// A file that could not be loaded finds no item.
		if (root == null) {
			return null;
		}
		for (Object bar : root.getChildren("menubar")) {
			// Only the first menubar with this id is searched. A null menuId matches none.
			if (menuId != null && menuId.equals(((Element) bar).getAttributeValue("id"))) {
				return find((Element) bar, operationAlias);
			}
		}
		return null;
	}

	private String find(Element menu, String action) {
		// Depth-first in document order, so the first matching item wins, even one nested in a
		// submenu.
		for (Object obj : menu.getChildren()) {
			final Element child = (Element) obj;
			if ("item".equals(child.getName()) && action != null && action.equals(child.getAttributeValue("action"))) {
				return child.getAttributeValue("textId");
			}
			// Items that don't match and other elements are searched below as well.
			final String found = find(child, action);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
