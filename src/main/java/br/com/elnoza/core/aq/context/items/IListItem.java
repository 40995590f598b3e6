/*
 * Lists of container items that grow by appending and are read by index.
 */
package br.com.elnoza.core.aq.context.items;

/**
 * Indexed containers.
 */
public interface IListItem {

	IContainerItem addContainerItem();

	int size();

	IContainerItem getContainerItem(int index);

	void reset();
}
