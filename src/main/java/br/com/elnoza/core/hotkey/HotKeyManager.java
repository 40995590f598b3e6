package br.com.elnoza.core.hotkey;

/**
 * The hot keys that services hold on the desktop; a stopped service's keys are given back. No service registers
 * hot keys in this program, so there are none to give back.
 */
public final class HotKeyManager {

	private static final HotKeyManager INSTANCE = new HotKeyManager();

	private HotKeyManager() {
	}

	/**
	 * This returns the single instance typed as Object, so callers need a cast to reach
	 * releaseService.
	 */
	public static Object getInstace() {
		return INSTANCE;
	}

	public void releaseService(String serviceName) {
	}
}
