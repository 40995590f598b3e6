package br.com.elnoza.core.ui.beans.menus.navigation;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The items of one menu laid out as a row of buttons (a tab of the desktop's menu bar). A button runs its menu item;
 * a sub-menu opens as a pop-up under its button. The last item the teller was on is remembered.
 */
public class NavigableMenu extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JMenu menu;

	private AbstractButton lastSelectedItem;

	public NavigableMenu(JMenu menu) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		this.menu = menu;
		setOpaque(false);
		for (Component component : menu.getMenuComponents()) {
			// Only visible menu items become buttons; separators and hidden items are left out.
			// The items are read once, so items added later do not show.
			if (component instanceof JMenuItem && component.isVisible()) {
				add(createButton((JMenuItem) component));
			}
		}
	}

	public JMenu getMenu() {
		return menu;
	}

	private JButton createButton(final JMenuItem item) {
		// The text and enabled state are copied once, so later changes on the item do not reach
		// the button.
		final JButton button = new JButton(item.getText());
		button.setEnabled(item.isEnabled());
		button.setFocusable(true);
		button.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Focus alone marks the button as last, so selectLastItem returns to it.
				lastSelectedItem = button;
			}
		});
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lastSelectedItem = button;
				if (item instanceof JMenu) {
					// The popup is built afresh on each press, so it shows the sub-menu's items as
					// they are then. Nested menus get a plain item as well.
					final JPopupMenu popup = new JPopupMenu();
					for (Component sub : ((JMenu) item).getMenuComponents()) {
						if (sub instanceof JMenuItem) {
							final JMenuItem subItem = (JMenuItem) sub;
							final JMenuItem copy = new JMenuItem(subItem.getText());
							copy.setEnabled(subItem.isEnabled());
							copy.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent ev) {
									// The copy forwards to the real item, so the item's own
									// listeners run.
									subItem.doClick(0);
								}
							});
							popup.add(copy);
						}
					}
					// The popup opens just below the button.
					popup.show(button, 0, button.getHeight());
				} else {
					item.doClick(0);
				}
			}
		});
		return button;
	}

	/** Puts the focus back on the last item the teller was on (or the first item). */
	void selectLastItem() {
		if (lastSelectedItem == null && getComponentCount() > 0) {
			// Only buttons are added, so the first component is a button. An empty menu gives the
			// focus to nothing.
			lastSelectedItem = (AbstractButton) getComponent(0);
		}
		if (lastSelectedItem != null) {
			lastSelectedItem.requestFocusInWindow();
		}
	}
}
