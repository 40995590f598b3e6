package br.com.elnoza.core.aq.context.items;

/**
 * An item of a context that holds other items (a container of the node).
 */
public interface IContainerItem {

	/** Empties the container. */
	void reset();
}
