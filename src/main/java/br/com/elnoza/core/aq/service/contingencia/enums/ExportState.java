package br.com.elnoza.core.aq.service.contingencia.enums;

/**
 * When an export of the stored contingency messages is asked for: at logon, at logoff, at shutdown, by the user's
 * action, or at an offline logon.
 */
public enum ExportState {
	IN_LOGIN, IN_LOGOFF, IN_SHUTDOWN, ON_ACTION, IN_LOGIN_OFFLINE
}
