package br.com.elnoza.core.aq.context.converter;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Gives the data-service node a context's root item stands for.
 */
public interface IContextItemConverter {

	/**
	 * Takes the root item, as getContextRootItem returns it.
	 */
	IDataServiceNode convertContextToNode(IContextNodeItem item);
}
