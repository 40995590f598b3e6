package br.com.elnoza.core.aq.service.contingencia.enums;

/**
 * The states of a stored contingency message; the name is also its folder.
 */
public enum MessageStatus {
	/**
	 * Renaming a constant changes its folder name and strands the messages already stored.
	 */
	RECEIVED, SYNCHRONIZED, ERROR_SYNCHRONIZED, EXPORTED, ERROR_EXPORT
}
