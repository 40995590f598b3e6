package br.com.elnoza.core.aq.actions;

/**
 * Told when an action (a window opened by it) ends, normally or with an error.
 */
public interface IActionListener {

	/**
	 * The action ended normally.
	 */
	void actionClosed();

	/**
	 * The action ended through that error.
	 */
	void actionClosed(Throwable error);
}
