package br.com.elnoza.core.aq.service;

/**
 * The architecture's pure functions for operations (check digits, host timestamps...).
 */
public interface IOperationalActions {

	/** The time part of a DB2 timestamp (yyyy-MM-dd-HH.mm.ss.SSSSSS). */
	String fromTimeStampToTime(String db2Timestamp);
}
