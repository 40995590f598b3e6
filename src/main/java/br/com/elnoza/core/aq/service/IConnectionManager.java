package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Sends the teller's transactions to the host: FW flows (plain, paged, in a sub-session, in parallel), PDC services,
 * plexer messages and FWOP flows. Errors come back as BradescoBranchException.
 */
public interface IConnectionManager {

	/**
	 * The int results are status codes; failures arrive as BradescoBranchException.
	 */
	int executeFWProcess(String flowId, IContextNodeItem node);

	/**
	 * Runs several flows with the same node.
	 */
	int executeFWProcess(String[] flows, IContextNodeItem node);

	/**
	 * output receives the page, and showMessages chooses whether errors are shown.
	 */
	int executeFrameworkProcessWithPagination(String flowId, String paginationCommand, IDataServiceNode node,
			IContainerObject output, boolean showMessages);

	int executeFrameworkProcessWithPagination(String idService, String paginationCommand, IContextNodeItem node);

	int executeFWProcessInSubSession(String flowId, IContextNodeItem node);

	int executePDCProcess(String idService, String version, IDataServiceNode node);

	int executePlexerProcess(String idService, int nLU, String binaryParserCode, IDataServiceNode node);

	<E, S> S executeFwopProcess(Flow<E, S> flow, IContext context);

	/**
	 * Gives the helper that runs FW flows in parallel.
	 */
	IParallelFwProcess getParallelFwProcess();
}
