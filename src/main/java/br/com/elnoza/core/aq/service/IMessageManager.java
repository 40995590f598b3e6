package br.com.elnoza.core.aq.service;

/**
 * The messages of the desktop's message line. Each message is kept under a level (0 when none is given); the line
 * shows the message of the highest level kept, and cleaning a level shows the next one.
 */
public interface IMessageManager {

	/**
	 * The message is kept under level 0.
	 */
	void sendMessage(String message);

	void sendMessage(String message, int level);

	void sendErrorMessage(String message);

	void sendErrorMessage(String message, int level);

	/**
	 * Removes only the message kept at this level. The line then falls back to the highest level
	 * still kept.
	 */
	void cleanMessageBar(int level);
}
