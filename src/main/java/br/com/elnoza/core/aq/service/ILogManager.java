package br.com.elnoza.core.aq.service;

/**
 * The architecture's log. Levels: 0 fatal, 1 error, 2 warning, 3 info, 4 debug. The source is a class or an instance.
 */
public interface ILogManager {

	/**
	 * level goes from 0 (fatal) to 4 (debug).
	 */
	void write(Object source, int level, String message);

	/**
	 * Same as the message form, with the throwable added.
	 */
	void write(Object source, int level, String message, Throwable t);

	/**
	 * Logs the throwable with no message.
	 */
	void write(Object source, int level, Throwable t);

	/** True when debug lines (level 4) of that class are written. */
	boolean isDebugEnable(Class<?> source);
}
