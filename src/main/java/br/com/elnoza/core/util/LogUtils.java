/*
 * Writes to the provider's log manager at fixed levels. The levels are 1 error, 2 warning, 3 info
 * and 4 debug, and only error passes a throwable.
 */
package br.com.elnoza.core.util;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Short forms of the log manager's write, by level.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void error(Object source, String message, Throwable t) {
		ServiceProvider.getInstance().getLogManager().write(source, 1, message, t);
	}

	public static void warning(Object source, String message) {
		ServiceProvider.getInstance().getLogManager().write(source, 2, message);
	}

	public static void info(Object source, String message) {
		ServiceProvider.getInstance().getLogManager().write(source, 3, message);
	}

	public static void debug(Object source, String message) {
		ServiceProvider.getInstance().getLogManager().write(source, 4, message);
	}
}
