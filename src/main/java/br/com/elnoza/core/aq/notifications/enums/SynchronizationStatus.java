package br.com.elnoza.core.aq.notifications.enums;

/**
 * How a synchronisation of the stored messages ended: all sent, or some refused.
 */
public enum SynchronizationStatus {
	/**
	 * OK has ordinal 0 and ERROR 1; reordering changes ordinal-based values.
	 */
	OK, ERROR
}
