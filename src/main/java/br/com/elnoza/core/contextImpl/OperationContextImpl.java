package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.items.ContainerItem;

/**
 * The context of an operation, over the operation's data-service node.
 */
public class OperationContextImpl implements IContext {

	private final IDataServiceNode node;

	public OperationContextImpl(IDataServiceNode node) {
		this.node = node;
	}

	public IContainerItem getContainerItem(String key) {
		final IContainerObject container = node.getContainerObject(key);
		return container == null ? null : new ContainerItem(container);
	}

	public IContainerItem addContainerItem(String key) {
		return new ContainerItem(node.addContainerObject(key));
	}
}
