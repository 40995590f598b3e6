package br.com.elnoza.core.hotkey;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hot keys that services hold on the desktop; a stopped service's keys are given back.
 */
public final class HotKeyManager {

	private static final HotKeyManager INSTANCE = new HotKeyManager();

	private final Map<String, List<KeyEventDispatcher>> serviceKeys = new ConcurrentHashMap<String, List<KeyEventDispatcher>>();

	private HotKeyManager() {
	}

	public static Object getInstace() {
		return INSTANCE;
	}

	public void releaseService(String serviceName) {
		final List<KeyEventDispatcher> keys = serviceKeys.remove(serviceName);
		if (keys != null) {
			for (KeyEventDispatcher key : keys) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(key);
			}
		}
	}
}
