package br.com.elnoza.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** The stack trace of the throwable, as printStackTrace writes it. */
	public static String getStackTraceAsString(Throwable t) {
		final StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
