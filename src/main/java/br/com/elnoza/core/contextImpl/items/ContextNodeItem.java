package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The root item of a context: the data objects of a data-service node.
 */
public class ContextNodeItem extends ContainerItem implements IContextNodeItem {

	private final IDataServiceNode node;

	public ContextNodeItem(IDataServiceNode node) {
		// The node is passed up as the holder and also kept here, so getWrapperNode returns that
		// same node.
		super(node);
		this.node = node;
	}

	public IDataServiceNode getWrapperNode() {
		return node;
	}
}
