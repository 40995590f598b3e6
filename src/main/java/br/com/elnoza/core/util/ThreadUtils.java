package br.com.elnoza.core.util;

/**
 * Thread helpers.
 */
public final class ThreadUtils {

	private ThreadUtils() {
	}

	/** Sleeps the given milliseconds; an interruption ends the sleep early and is kept on the thread. */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Puts the interrupt flag back, so callers further up can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
