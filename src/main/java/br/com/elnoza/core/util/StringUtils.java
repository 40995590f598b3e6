package br.com.elnoza.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;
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
		// Only the first character changes: "aBC" becomes "ABC" and "abc def" becomes "Abc def".
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	/** The items separated by ", "; empty for no list. */
	public static String listToString(List<String> items) {
		// An empty list also gives "".
		return items == null ? "" : String.join(", ", items);
	}

	/** The stack trace of the throwable, as printStackTrace writes it. */
	public static String getStackTraceAsString(Throwable t) {
		final StringWriter out = new StringWriter();
		// A null throwable fails here.
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	/** True for null or "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
