package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.locale.LocaleFile;

/**
 * The texts of the program, by bundle; a text may mark its mnemonic with '&amp;' before the letter.
 */
public interface ILocaleManager {

	LocaleFile getFile(String bundleName);

	/**
	 * The letter marked by the '&' that comes before it in the text.
	 */
	char getMnemonic(String text);

	String extractMnemonic(String text);

	/** A text of the architecture's texts bundle, by its key. */
	String getArchText(String key);
}
