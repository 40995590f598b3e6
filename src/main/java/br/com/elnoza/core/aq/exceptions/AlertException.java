package br.com.elnoza.core.aq.exceptions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An error of the alert manager, by code; its message is the code's text in AlertException.properties (the code
 * itself when the text is missing).
 */
@SuppressWarnings("serial")
public class AlertException extends BradescoBranchException {

	/**
	 * Bundle base name: the texts file sits beside this class on the classpath.
	 */
	private static final String TEXTS = "br.com.elnoza.core.aq.exceptions.AlertException";

	public AlertException(String code) {
		super(code, text(code));
	}

	private static String text(String code) {
		try {
			return ResourceBundle.getBundle(TEXTS).getString(code);
		} catch (MissingResourceException e) {
			return code;
		}
	}
}
