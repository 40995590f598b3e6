/*
 * Base of the dialog, operation, session and service contexts. It wraps the given node in a
 * ContextNodeItem root and passes item creation, lookup and removal to it, so every item of a
 * context lives in the node's data holder.
 */
package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.context.items.ISimpleDataItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;

/**
 * A context over a data-service node: its items are the node's data objects.
 */
public abstract class AbstractContext implements IContext {

	private final ContextNodeItem root;

	protected AbstractContext(IDataServiceNode node) {
		this.root = new ContextNodeItem(node);
	}

	public IContainerItem addContainerItem(String name) {
		return root.addContainerItem(name);
	}

	public IContainerItem getContainerItem(String name) {
		return root.getContainerItem(name);
	}

	public void removeChild(String name) {
		root.removeChild(name);
	}

	public ISimpleDataItem getSimpleItem(String name) {
		return root.getSimpleItem(name);
	}

	public IContextNodeItem getContextRootItem() {
		return root;
	}

	/** The name of the context's node. */
	public String getId() {
		// Both the id and toString give the node's name, so two contexts over nodes with the same
		// name share an id.
		return root.getWrapperNode().getNodeName();
	}

	@Override
	public String toString() {
		return root.getWrapperNode().getNodeName();
	}
}
