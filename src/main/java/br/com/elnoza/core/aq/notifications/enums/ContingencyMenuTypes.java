package br.com.elnoza.core.aq.notifications.enums;

/**
 * The contingency states the menu shows.
 */
public enum ContingencyMenuTypes {
	/**
	 * ONLINE has ordinal 0 and OFFLINE 1; reordering changes ordinal-based values.
	 */
	ONLINE, OFFLINE
}
