package br.com.elnoza.core.aq.menu;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The states given to the menu items, kept for the whole program (every manager shares them): the items disabled
 * and the items hidden, by text id. The menu engine reads them each time it builds the menu bar.
 */
public class MenuSECOManager implements IMenuSECOManager {

	/**
	 * Static, so every instance and the static readers share one state for the whole program. Only
	 * changed ids are kept, so an unknown id reads as enabled and visible.
	 */
	private static final Set<String> DISABLED = Collections.synchronizedSet(new HashSet<String>());

	private static final Set<String> HIDDEN = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Removing an id that was never disabled does nothing. Repeated disables need only one enable.
	 */
	public void enableMenuItem(String textId) {
		DISABLED.remove(textId);
	}

	public void disableMenuItem(String textId) {
		DISABLED.add(textId);
	}

	public void showMenuItem(String textId) {
		HIDDEN.remove(textId);
	}

	public void hideMenuItem(String textId) {
		HIDDEN.add(textId);
	}

	/** Whether the item of that text id is enabled (it is unless disabled). */
	public static boolean isEnabled(String textId) {
		return !DISABLED.contains(textId);
	}

	/** Whether the item of that text id shows (it does unless hidden). */
	public static boolean isVisible(String textId) {
		return !HIDDEN.contains(textId);
	}
}
