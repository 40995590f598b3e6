package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The architecture's pure functions for operations (check digits, host timestamps...).
 */
public interface IOperationalActions {

	/** The time part of a DB2 timestamp (yyyy-MM-dd-HH.mm.ss.SSSSSS). */
	String fromTimeStampToTime(String db2Timestamp);

	/** The value of the simple object of that id in the node, or null. */
	String getSingleValueFromDsn(String sSingleValueId, IDataServiceNode dsn);
}
