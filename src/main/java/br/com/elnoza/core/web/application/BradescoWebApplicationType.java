package br.com.elnoza.core.web.application;

/**
 * Where a web application opens: the bank's intranet ones in the program's browser, internet ones in the system's.
 */
public enum BradescoWebApplicationType {
	/**
	 * The names must match the type written in the settings exactly: valueOf is case-sensitive.
	 */
	INTRANET, INTERNET
}
