package br.com.elnoza.core.ui.beans.basedialog;

import java.awt.Component;

/**
 * Keeps the last field that can take the calculator's value (a numeric field) that had the focus.
 */
public final class BradescoDialogFocusHandler {

	/**
	 * One field shared by all dialogs. It is never cleared here, so it may name a field whose
	 * dialog has closed.
	 */
	private static volatile Component globalLastCalculableValueComponent;

	private BradescoDialogFocusHandler() {
	}

	public static Component getGlobalLastCalculableValueComponent() {
		return globalLastCalculableValueComponent;
	}

	public static void setGlobalLastCalculableValueComponent(Component component) {
		globalLastCalculableValueComponent = component;
	}
}
