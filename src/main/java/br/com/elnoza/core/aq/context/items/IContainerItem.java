package br.com.elnoza.core.aq.context.items;

/**
 * Named items: simple values, lists and containers.
 */
public interface IContainerItem {

	ISimpleDataItem addSimpleItem(String name, String value);

	IListItem addListItem(String name);

	ISimpleDataItem getSimpleItem(String name);

	/**
	 * After reset, lists are still found here under their names, emptied.
	 */
	IListItem getListItem(String name);

	/** Empties the values and lists inside, keeping their names. */
	void reset();
}
