/*
 * Blocks all key input for the program while a flag is on: the one lazily built instance registers
 * itself with the current keyboard focus manager, which asks it first about every key event, and
 * its answer is the flag.
 */
package br.com.elnoza.core.event.notificator;

import java.awt.GraphicsEnvironment;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * The program-wide keyboard dispatcher: while user events are stopped, key events are swallowed before they reach
 * any component.
 */
public final class GlobalKeyBoardFocusManager implements KeyEventDispatcher {

	private static GlobalKeyBoardFocusManager instance;

	private volatile boolean userEventsStopped;

	private GlobalKeyBoardFocusManager() {
		if (!GraphicsEnvironment.isHeadless()) {
			// In a headless environment nothing is registered, so the flag then changes nothing.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
		}
	}

	public static synchronized GlobalKeyBoardFocusManager getInstance() {
		if (instance == null) {
			instance = new GlobalKeyBoardFocusManager();
		}
		return instance;
	}

	public void setUserEventsStopped(boolean stopped) {
		this.userEventsStopped = stopped;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		return userEventsStopped;
	}
}
