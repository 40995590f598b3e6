package br.com.elnoza.core.locale;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One texts bundle. A key the bundle lacks gives the key itself, so a missing text shows where it is missing.
 */
public class LocaleFile {

	private final ResourceBundle bundle;

	LocaleFile(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public String getValue(String key) {
		// A bundle that failed to load and a null key both give back the key, so null gives null.
		if (bundle != null && key != null) {
			try {
				return bundle.getString(key);
			} catch (MissingResourceException e) {
				// the key is shown as is
			}
		}
		return key;
	}
}
