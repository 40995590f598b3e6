package br.com.elnoza.core.aq.context;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.context.items.ISimpleDataItem;

/**
 * Data handed between the desktop, operations and services: named items under a root item.
 */
public interface IContext {

	IContainerItem addContainerItem(String name);

	IContainerItem getContainerItem(String name);

	void removeChild(String name);

	/**
	 * IContextItemConverter turns this root item back into its data-service node.
	 */
	IContextNodeItem getContextRootItem();

	String getId();

	ISimpleDataItem getSimpleItem(String name);
}
