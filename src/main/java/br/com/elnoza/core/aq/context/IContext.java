package br.com.elnoza.core.aq.context;

import br.com.elnoza.core.aq.context.items.IContainerItem;

/**
 * The data an operation or service works on, as items over a data-service node.
 */
public interface IContext {

	/** The container item of that key, or null. */
	IContainerItem getContainerItem(String key);

	IContainerItem addContainerItem(String key);
}
