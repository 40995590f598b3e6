package br.com.elnoza.core.event.notificator;

/**
 * Stops and resumes the user's key events for the whole program (while the menu is rebuilt, for instance).
 */
public final class GlobalHotKeyManager {

	private GlobalHotKeyManager() {
	}

	/**
	 * True swallows every key event in the program until it is called again with false.
	 */
	public static void stopAllUserEvents(boolean stop) {
		GlobalKeyBoardFocusManager.getInstance().setUserEventsStopped(stop);
	}
}
