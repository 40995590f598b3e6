package br.com.elnoza.core.util;

/**
 * Error texts for the log.
 */
public final class ErrorUtils {

	private ErrorUtils() {
	}

	/** The stack trace of the throwable, as printStackTrace writes it. */
	public static String getStackTraceAsString(Throwable t) {
		return StringUtils.getStackTraceAsString(t);
	}
}
