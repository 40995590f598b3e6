package br.com.elnoza.core.ui.beans.helper;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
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

	/**
	 * The text of a project's operations: key "project.id" of the application texts bundle (BradescoApplTexts),
	 * else "id"; the id itself when the bundle has neither.
	 */
	public static String getApplText(String project, String id, IServiceProvider srvProvider) {
		try {
			final ResourceBundle texts = ResourceBundle.getBundle(srvProvider.getConfigurationManager()
					.getApplTextsResourceBundleName());
			if (texts.containsKey(project + "." + id)) {
				return texts.getString(project + "." + id);
			}
			return texts.containsKey(id) ? texts.getString(id) : id;
		} catch (MissingResourceException e) {
			srvProvider.getLogManager().write(BeansHelper.class, 2, "Textos da aplica\u00e7\u00e3o n\u00e3o encontrados.");
			return id;
		}
	}
}
