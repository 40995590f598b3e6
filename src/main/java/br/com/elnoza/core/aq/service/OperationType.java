package br.com.elnoza.core.aq.service;

/**
 * How an operation of a batch runs: an indispensable one (IMPRESCINDIVEL) runs first and is waited for. The
 * settings give the ordinal.
 */
public enum OperationType {
	/**
	 * The settings hold the ordinal, so reordering these constants changes what stored settings
	 * mean.
	 */
	PRESCINDIVEL, IMPRESCINDIVEL
}
