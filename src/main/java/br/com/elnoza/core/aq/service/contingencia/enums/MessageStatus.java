package br.com.elnoza.core.aq.service.contingencia.enums;

/**
 * The states of a contingency message; the name is also its folder's name.
 */
public enum MessageStatus {
	RECEIVED, SYNCHRONIZED, ERROR_SYNCHRONIZED, EXPORTED, ERROR_EXPORT
}
