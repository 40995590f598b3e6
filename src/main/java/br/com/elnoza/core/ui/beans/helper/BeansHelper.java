package br.com.elnoza.core.ui.beans.helper;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers for the program's components.
 */
public final class BeansHelper {

	private BeansHelper() {
	}

	/**
	 * The program's focus keys on a component and its children: ENTER moves forward as TAB does.
	 */
	public static void customizeArquitecturalFocus(Component component) {
		final Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>(
				component.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
	}
}
