package br.com.elnoza.core.ui.beans.menus.navigation;

/**
 * Keyboard navigation over the desktop's menus.
 */
public final class NavigableMenuWrapper {

	private NavigableMenuWrapper() {
	}

	/** Puts the focus back on the last item selected in that menu. */
	public static void setLastSelectedItem(NavigableMenu menu) {
		// selectLastItem is package-private; this lets code outside the package reach it.
		menu.selectLastItem();
	}
}
