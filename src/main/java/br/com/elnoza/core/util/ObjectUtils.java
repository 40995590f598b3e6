/*
 * Provides static null and emptiness tests.
 */
package br.com.elnoza.core.util;

/**
 * Null and emptiness checks.
 */
public final class ObjectUtils {

	private ObjectUtils() {
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	public static boolean isEmptyOrNull(String text) {
		// Whitespace counts as empty: "  " gives true.
		return text == null || text.trim().length() == 0;
	}

	public static boolean isNot(boolean value) {
		return !value;
	}
}
