/*
 * Contract for running a plexer service on a data node and returning its integer response code;
 * the constants locate an operation ID.
 */
package br.com.elnoza.branch.connectionManager.plexer;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.util.Map;

public interface IPlexerExecutor {
	public static final String OPERATION_ID = "operationID";
	
	public static final String LB_OPERATION = "LB_Operation";
	
	public int executePlexerProcess(String serviceID, Map<String, String> map, IDataServiceNode node);
}
