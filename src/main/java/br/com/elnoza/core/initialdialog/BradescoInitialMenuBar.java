package br.com.elnoza.core.initialdialog;

import br.com.elnoza.core.ui.beans.menus.navigation.NavigableMenu;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

/**
 * The desktop's menu bar: each menu of the menu bar it is given is a tab, whose items are a row of buttons.
 */
public class BradescoInitialMenuBar extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private final Color background;

	private JMenuBar menuBar;

	public BradescoInitialMenuBar(Color background) {
		// The tabs stay on one row and scroll when they do not fit.
		super(TOP, SCROLL_TAB_LAYOUT);
		this.background = background;
		setBackground(background);
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	public void setMenuBar(JMenuBar menuBar) {
		this.menuBar = menuBar;
		update();
	}

	/** Builds the tabs again from the menu bar's menus. */
	public void update() {
		removeAll();
		if (menuBar != null) {
			for (int i = 0; i < menuBar.getMenuCount(); i++) {
				final JMenu menu = menuBar.getMenu(i);
				// Hidden menus get no tab. Null entries, which a menu bar gives for components
				// that are not menus, are skipped.
				if (menu != null && menu.isVisible()) {
					addMenuTab(menu);
				}
			}
		}
		revalidate();
		repaint();
	}

	private void addMenuTab(JMenu menu) {
		addTab(menu.getText(), new NavigableMenu(menu));
		if (menu.getMnemonic() != 0) {
			// A mnemonic of 0 means none. The tab just added is always the last one.
			setMnemonicAt(getTabCount() - 1, menu.getMnemonic());
		}
		setEnabledAt(getTabCount() - 1, menu.isEnabled());
	}

	/** Builds the tab of the Windows menu again (adding it when it is not there). */
	public void updateWindowsOption(JMenu windowsOption) {
		// The tab is found by its title, so the Windows menu must keep its text between calls.
		// With duplicate titles, the first match wins.
		final int index = getTableIndexByName(windowsOption.getText());
		if (index >= 0) {
			// Replacing only the component keeps the tab's place, title and enabled state.
			setComponentAt(index, new NavigableMenu(windowsOption));
		} else {
			addMenuTab(windowsOption);
		}
	}

	/** The index of the tab of that title, or -1. */
	public int getTableIndexByName(String title) {
		return indexOfTab(title);
	}

	public NavigableMenu getNavigableMenu(int index) {
		if (index >= 0 && index < getTabCount()) {
			final Component component = getComponentAt(index);
			if (component instanceof NavigableMenu) {
				return (NavigableMenu) component;
			}
		}
		return null;
	}

	/** Enables or disables every tab. */
	public void setMenuBarInitial(boolean enabled) {
		for (int i = 0; i < getTabCount(); i++) {
			setEnabledAt(i, enabled);
		}
	}

	/** A copy showing the same tabs, to stand in while this bar is rebuilt. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		final BradescoInitialMenuBar copy = new BradescoInitialMenuBar(background);
		for (int i = 0; i < getTabCount(); i++) {
			final NavigableMenu navigable = getNavigableMenu(i);
			// Each tab of the copy wraps the same JMenu in a new NavigableMenu. A tab holding any
			// other component comes over with no component.
			copy.addTab(getTitleAt(i), navigable == null ? null : new NavigableMenu(navigable.getMenu()));
		}
		// The selection is carried over when it is in range, else the copy has none.
		copy.setSelectedIndex(getSelectedIndex() < copy.getTabCount() ? getSelectedIndex() : -1);
		copy.setVisible(isVisible());
		return copy;
	}
}
