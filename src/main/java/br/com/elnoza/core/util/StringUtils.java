package br.com.elnoza.core.util;

import java.util.List;

/**
 * Small text helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** The text with its first letter in upper case. */
	public static String capitalize(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	/** The items separated by ", "; empty for no list. */
	public static String listToString(List<String> items) {
		return items == null ? "" : String.join(", ", items);
	}
}
