package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The host transactions.
 */
public interface IConnectionManager {

	/**
	 * Runs a page of a paged host flow ("I" first page, "S" next) on the node: 0 done, 1 more pages.
	 */
	int executeFrameworkProcessWithPagination(String flowId, String paginationCommand, IDataServiceNode node,
			IContainerObject output, boolean showMessages);
}
