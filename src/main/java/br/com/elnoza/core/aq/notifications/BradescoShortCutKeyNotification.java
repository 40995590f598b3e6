package br.com.elnoza.core.aq.notifications;

/**
 * A change of the registered shortcut keys: REMOVE_ALL drops them all, REPAINT redraws their hints.
 */
public class BradescoShortCutKeyNotification extends BradescoNotification {

	public static final int REMOVE_ALL = 1;

	public static final int REPAINT = 2;

	private final Object source;

	private final Object key;

	/**
	 * Expected to be REMOVE_ALL or REPAINT, though any int is stored unchecked. Only the command
	 * has a getter.
	 */
	private final int command;

	private final Object target;

	public BradescoShortCutKeyNotification(Object source, Object key, int command, Object target) {
		this.source = source;
		this.key = key;
		this.command = command;
		this.target = target;
	}

	public int getCommand() {
		return command;
	}
}
