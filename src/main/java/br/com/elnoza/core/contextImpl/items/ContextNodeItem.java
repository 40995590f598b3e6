package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The context item of a data-service node.
 */
public class ContextNodeItem implements IContextNodeItem {

	private final IDataServiceNode node;

	public ContextNodeItem(IDataServiceNode node) {
		this.node = node;
	}

	public IDataServiceNode getWrapperNode() {
		return node;
	}
}
