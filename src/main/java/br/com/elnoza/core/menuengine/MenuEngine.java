package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.menu.MenuSECOManager;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.locale.LocaleFile;
import br.com.elnoza.core.ui.beans.menus.navigation.BradescoJMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.jdom.Element;

/**
 * Builds the menu bar and the toolbars from the menu settings (BradescoMenu.xml: &lt;menubar id&gt; holding
 * &lt;menu textId&gt; with &lt;item textId action&gt; and nested &lt;menu&gt;; &lt;toolbar id&gt; holding &lt;item
 * textId action&gt;) and the menu texts bundle (BradescoMenuTexts; '&amp;' marks a mnemonic). An item runs its action
 * through its owner. A menu item takes the state operations gave it (MenuSECOManager, by text id). While the
 * contingency menu is OFFLINE (BradescoContingencyMenuNotification) only the items marked offline="true" are
 * enabled; revalidateMenu applies it. The toolbars built are kept by id (getToolbarCache): a toolbar built again
 * keeps its view, its items showing the state of their actions.
 */
public class MenuEngine implements IMenuEngine, IObserver {

	/**
	 * The engine built last. The static revalidateMenu works on it; it is null until one is built.
	 */
	private static volatile MenuEngine current;

	/**
	 * Volatile, because it is set on the notifying thread and read on the event thread when items
	 * are enabled.
	 */
	private volatile ContingencyMenuTypes contingencyMenu = ContingencyMenuTypes.ONLINE;

	/** The items built, with whether each works offline. */
	private final Map<JMenuItem, Boolean> items = new WeakHashMap<JMenuItem, Boolean>();

	private final ActionsEngine actionsEngine;

	private final IServiceProvider srvProvider;

	private final Map<String, ActionView> toolbarCache = new HashMap<String, ActionView>();

	public MenuEngine(ActionsEngine actionsEngine, ActionsEngine executor, IServiceProvider srvProvider) {
		this.actionsEngine = actionsEngine;
		this.srvProvider = srvProvider;
		srvProvider.getObserverManager().addAsObserver(this, BradescoContingencyMenuNotification.class, null);
		current = this;
	}

	public void processNotification(BradescoNotification aNotification) {
		// This only stores the type; nothing on screen changes until revalidateMenu runs.
		contingencyMenu = ((BradescoContingencyMenuNotification) aNotification).getType();
	}

	/** Enables the menu items for the contingency menu of now (ONLINE all, OFFLINE those that work offline). */
	public static void revalidateMenu() {
		final MenuEngine engine = current;
		if (engine != null) {
			// The items are Swing components, so they are changed on the event thread.
			SwingUtilities.invokeLater(engine::applyContingencyMenu);
		}
	}

	private void applyContingencyMenu() {
		// Locked because createMenu puts items under the same lock.
		synchronized (items) {
			for (Map.Entry<JMenuItem, Boolean> item : items.entrySet()) {
				enable(item.getKey(), item.getValue());
			}
		}
	}

	/** An item is enabled when operations left it so, and, in the OFFLINE menu, only when it works offline. */
	private void enable(JMenuItem item, boolean offline) {
		// Both conditions must hold. In the OFFLINE menu, an item not marked offline is disabled
		// whatever MenuSECOManager says.
		item.setEnabled(MenuSECOManager.isEnabled((String) item.getClientProperty("textId"))
				&& (contingencyMenu != ContingencyMenuTypes.OFFLINE || offline));
	}

	public Map<String, ActionView> getToolbarCache() {
		return toolbarCache;
	}

	public void populateMenuBar(JMenuBar menuBar, String menuId, boolean replace, IActionsContainerAccessor owner) {
		if (replace) {
			menuBar.removeAll();
		}
		final Element menubar = findChild("menubar", menuId);
		if (menubar != null) {
			// Only direct menu children of the menubar become menus; other children of it are
			// ignored.
			for (Object child : menubar.getChildren("menu")) {
				menuBar.add(createMenu((Element) child, owner));
			}
		}
		menuBar.revalidate();
	}

	private JMenu createMenu(Element element, IActionsContainerAccessor owner) {
		// Built with empty text; setText then sets the text and the mnemonic.
		final JMenu menu = new BradescoJMenu("");
		setText(menu, element.getAttributeValue("textId"));
		// Children keep their order in the file. Elements other than menu and item are skipped.
		for (Object obj : element.getChildren()) {
			final Element child = (Element) obj;
			if ("menu".equals(child.getName())) {
				menu.add(createMenu(child, owner));
			} else if ("item".equals(child.getName())) {
				final JMenuItem item = new JMenuItem();
				setText(item, child.getAttributeValue("textId"));
				// The text id is kept on the item so enable can look up its state later.
				item.putClientProperty("textId", child.getAttributeValue("textId"));
				item.setVisible(MenuSECOManager.isVisible(child.getAttributeValue("textId")));
				item.addActionListener(launcher(child.getAttributeValue("action"), owner));
				// Only the exact value "true" marks an item offline; without the attribute the
				// item is online only.
				final boolean offline = "true".equals(child.getAttributeValue("offline"));
				// The item is enabled for the present contingency menu now, and again on every
				// revalidateMenu.
				enable(item, offline);
				synchronized (items) {
					items.put(item, offline);
				}
				menu.add(item);
			}
		}
		return menu;
	}

	public void populateToolBar(JToolBar toolBar, String toolBarId, IActionsContainerAccessor owner) {
		ToolBarGroupActionView group;
		synchronized (toolbarCache) {
			// A group built before for this id is reused so the toolbar keeps its view. Its old
			// item views are cleared first.
			group = (ToolBarGroupActionView) toolbarCache.get(toolBarId);
		}
		if (group == null) {
			group = new ToolBarGroupActionView();
		}
		group.getChildActionViews().clear();
		final Element toolbar = findChild("toolbar", toolBarId);
		if (toolbar != null) {
			for (Object obj : toolbar.getChildren("item")) {
				final Element child = (Element) obj;
				final ToolBarItemVisualWidget button = new ToolBarItemVisualWidget("");
				setText(button, child.getAttributeValue("textId"));
				button.addActionListener(launcher(child.getAttributeValue("action"), owner));
				// Buttons are appended to the toolbar. The caller empties it first, as
				// updateToolBar does.
				toolBar.add(button);
				group.getChildActionViews().add(new ToolBarItemActionView(child.getAttributeValue("action"), button,
						actionsEngine));
			}
		}
		// The refresh runs once all items are in, setting each button from the state of its
		// action.
		group.refresh();
		synchronized (toolbarCache) {
			toolbarCache.put(toolBarId, group);
		}
	}

	private Element findChild(String name, String id) {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(
				srvProvider.getConfigurationManager().getMenuConfigurationFileName());
		if (root != null) {
			for (Object obj : root.getChildren(name)) {
				// Every element of that name must carry an id, since getAttributeValue gives null
				// otherwise and equals then throws. With duplicate ids the first match wins.
				if (((Element) obj).getAttributeValue("id").equals(id)) {
					return (Element) obj;
				}
			}
		}
		// Reached when the file cannot be loaded or has no such id (level 2 is WARN). The caller
		// then adds nothing.
		srvProvider.getLogManager().write(this, 2, "Menu " + name + " " + id + " n\u00e3o configurado.");
		return null;
	}

	private void setText(AbstractButton button, String textId) {
		// The menu texts bundle is used here, not the program's texts. A text id it lacks shows as
		// the id itself.
		final LocaleFile texts = srvProvider.getLocaleManager().getFile(
				srvProvider.getConfigurationManager().getTextsMenuResourceBundleName());
		final String text = texts.getValue(textId);
		final char mnemonic = srvProvider.getLocaleManager().getMnemonic(text);
		// For example, "&Janelas" shows as "Janelas" with mnemonic 'J'.
		button.setText(srvProvider.getLocaleManager().extractMnemonic(text));
		// '\0' means the text has no mark, and the button's mnemonic is left as it was.
		if (mnemonic != '\0') {
			button.setMnemonic(mnemonic);
		}
	}

	private ActionListener launcher(final String action, final IActionsContainerAccessor owner) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// A new trigger is made for each click, with the item's owner as its
					// container.
					owner.launchAction(new MenuActionTrigger(action, owner));
				} catch (BradescoBranchException ex) {
					// A failed action is logged as ERROR (level 1) and the menu keeps working.
					// Only BradescoBranchException is caught; others reach the event thread.
					srvProvider.getLogManager().write(MenuEngine.this, 1, "Erro ao executar a a\u00e7\u00e3o " + action, ex);
				}
			}
		};
	}
}
