package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The architecture's generic functions on values and nodes.
 */
public interface IOperationalActions {

	/** The value of the simple object of this id on the node, or null. */
	String getSingleValueFromDsn(String sSingleValueId, IDataServiceNode dsn);

	/** The time part of a host timestamp, in the system's time format. */
	String fromTimeStampToTime(String tsHost);
}
