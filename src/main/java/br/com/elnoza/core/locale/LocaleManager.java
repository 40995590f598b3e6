/*
 * Loads text bundles by name, each once, and reads mnemonics from their texts. getFile caches a
 * LocaleFile per bundle name, even for a bundle that was not found, and getArchText reads from the
 * bundle the configuration names. findMark locates the first '&' not doubled, which getMnemonic
 * and extractMnemonic both use.
 */
package br.com.elnoza.core.locale;

import br.com.elnoza.core.aq.service.ILocaleManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts bundles of the program (properties bundles on the classpath), in the default locale. In a text, '&amp;'
 * marks the next letter as the mnemonic ("&amp;Janelas": J); "&amp;&amp;" is a plain '&amp;'.
 */
public class LocaleManager implements ILocaleManager {

	private static final char MNEMONIC_MARK = '&';

	private final IServiceProvider srvProvider;

	private final Map<String, LocaleFile> files = new HashMap<String, LocaleFile>();

	public LocaleManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public synchronized LocaleFile getFile(String bundleName) {
		LocaleFile file = files.get(bundleName);
		if (file == null) {
			ResourceBundle bundle = null;
			try {
				// A missing bundle is logged once, at level 2, and cached as a file with no
				// bundle, whose lookups give back the key.
				bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
			} catch (MissingResourceException e) {
				srvProvider.getLogManager().write(this, 2, "Arquivo de textos " + bundleName + " n\u00e3o encontrado.");
			}
			file = new LocaleFile(bundle);
			files.put(bundleName, file);
		}
		return file;
	}

	public String getArchText(String key) {
		return getFile(srvProvider.getConfigurationManager().getLiteBranchTextsResourceBundleName()).getValue(key);
	}

	public char getMnemonic(String text) {
		final int mark = findMark(text);
		return mark < 0 ? '\0' : text.charAt(mark + 1);
	}

	public String extractMnemonic(String text) {
		final int mark = findMark(text);
		final String plain = mark < 0 ? text : text.substring(0, mark) + text.substring(mark + 1);
		return plain == null ? null : plain.replace("&&", "&");
	}

	private int findMark(String text) {
		if (text != null) {
			// Trace for "&&A&b": the first pair is skipped and the '&' at index 3 is found, so
			// getMnemonic gives 'b' and extractMnemonic gives "&Ab"; a '&' at the very end is
			// never a mark.
			for (int i = 0; i < text.length() - 1; i++) {
				if (text.charAt(i) == MNEMONIC_MARK) {
					if (text.charAt(i + 1) != MNEMONIC_MARK) {
						return i;
					}
					i++;
				}
			}
		}
		return -1;
	}
}
