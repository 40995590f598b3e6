/*
 * Each reading call has two forms with the same leading arguments, a deprecated one taking an
 * IDataServiceNode and a current one taking an IContextNodeItem, and the caller id always comes
 * first.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;

/**
 * The cheque reader (CMC7) as the operations reach it: reads a document into the node's fields and returns the reader's result.
 */
public interface ICMC7AccessManager {

	boolean isUsedCMC7();

	void freeUseCMC7(IDataServiceNode oInputOutputData);

	@Deprecated
	String read(String idCaller, int length, IDataServiceNode oInputOutputData);

	@Deprecated
	String readArrecadacao(String idCaller, IDataServiceNode oInputOutputData);

	@Deprecated
	String readCMC7(String idCaller, IDataServiceNode oInputOutputData);

	@Deprecated
	String readCobranca(String idCaller, IDataServiceNode oInputOutputData);

	@Deprecated
	String readTicket(String idCaller, IDataServiceNode oInputOutputData);

	@Deprecated
	int reset(String idCaller, IDataServiceNode oInputOutputData);

	/**
	 * Only the generic read takes a length; the named readers take just the caller id and the
	 * node.
	 */
	String read(String idCaller, int length, IContextNodeItem oInputOutputData);

	String readCMC7(String idCaller, IContextNodeItem oInputOutputData);

	String readCobranca(String idCaller, IContextNodeItem oInputOutputData);

	String readArrecadacao(String idCaller, IContextNodeItem oInputOutputData);

	String readTicket(String idCaller, IContextNodeItem oInputOutputData);

	/**
	 * reset returns an int, where every read returns a String.
	 */
	int reset(String idCaller, IContextNodeItem oInputOutputData);
}
