package br.com.elnoza.core.aq.service.contingencia.enums;

/**
 * The moment an export of the contingency messages is asked in: it decides what the export does.
 */
public enum ExportState {
	/**
	 * IN_LOGIN is the state ContingencyCoreEngine starts in.
	 */
	IN_LOGIN, IN_LOGOFF, IN_SHUTDOWN, ON_ACTION, IN_LOGIN_OFFLINE
}
