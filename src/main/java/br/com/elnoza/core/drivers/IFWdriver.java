package br.com.elnoza.core.drivers;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.util.Map;

/**
 * The framework (FW) host driver: runs the flows of a host transaction, filling the node with what the host answers.
 */
public interface IFWdriver {

	/**
	 * Runs the flows (the first names the call in params "flowId") with the call's parameters (output, moreInfo,
	 * input, logout, money, flowWithPagination, showMessages, paginationId, parallel). The result's return code is
	 * 0 when done, 1 when a paged flow has more pages, any other value an error of the host.
	 */
	FWResult executeFWProcess(String[] flows, IDataServiceNode node, Map<String, Object> params, boolean flag);
}
