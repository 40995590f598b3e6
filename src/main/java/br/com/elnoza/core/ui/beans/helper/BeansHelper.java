package br.com.elnoza.core.ui.beans.helper;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.locale.LocaleFile;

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
		// The copy keeps the current keys (TAB stays) and gives a set that can be changed.
		final Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>(
				component.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		// ENTER counts only with no modifier held.
		forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
		component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
	}

	/**
	 * The text of a project's operations: key "project.id" of the application texts bundle (BradescoApplTexts),
	 * else "id"; the id itself when the bundle has neither.
	 */
	public static String getApplText(String project, String id, IServiceProvider srvProvider) {
		final LocaleFile texts = srvProvider.getLocaleManager().getFile(srvProvider.getConfigurationManager()
				.getApplTextsResourceBundleName());
		final String text = texts.getValue(project + "." + id);
		// A value equal to its key means the key is missing, so the plain id is tried. For
		// example, "cc.saldo" falls back to "saldo".
		return text.equals(project + "." + id) ? texts.getValue(id) : text;
	}
}
