/*
 * Wraps a data holder and turns its data objects into context items. Each add or get call builds a
 * new wrapper, so two lookups of the same name give different item objects over the same data. A
 * lookup returns null when the holder has no object of that name.
 */
package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IListItem;
import br.com.elnoza.core.aq.context.items.ISimpleDataItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataHolder;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

/**
 * A context item over the data objects of a container (or of a node).
 */
public class ContainerItem implements IContainerItem {

	private final IDataHolder holder;

	public ContainerItem(IDataHolder holder) {
		this.holder = holder;
	}

	/** The container (or node) this item stands for. */
	public IContainerObject getWrappedObject() {
		// The cast works only when the holder is also an IContainerObject; otherwise it throws
		// ClassCastException.
		return (IContainerObject) holder;
	}

	/** The data objects this item stands for. */
	public IDataHolder getDataHolder() {
		return holder;
	}

	public ISimpleDataItem addSimpleItem(String name, String value) {
		// The new simple object is added to the holder first, and then wrapped.
		return new SimpleDataItem(holder.addSimpleObject(name, value));
	}

	public IListItem addListItem(String name) {
		return new ListItem(holder.addListObject(name));
	}

	public ISimpleDataItem getSimpleItem(String name) {
		final ISimpleObject simple = holder.getSimpleObject(name);
		return simple == null ? null : new SimpleDataItem(simple);
	}

	public IListItem getListItem(String name) {
		final IListObject list = holder.getListObject(name);
		return list == null ? null : new ListItem(list);
	}

	public IContainerItem addContainerItem(String name) {
		return new ContainerItem(holder.addContainerObject(name));
	}

	public IContainerItem getContainerItem(String name) {
		final IContainerObject container = holder.getContainerObject(name);
		return container == null ? null : new ContainerItem(container);
	}

	public void removeChild(String name) {
		// Removal goes by name in the holder; any wrapper made earlier for that name still points
		// at the removed object.
		holder.removeDataObject(name);
	}

	public void reset() {
		reset(holder);
	}

	/**
	 * Simple and list objects reset themselves, and containers are walked into, so values at any
	 * depth are reset while the loop removes nothing. Example: holder with simple b and container
	 * C holding simple d; b resets, then the recursion into C resets d.
	 */
	private static void reset(IDataHolder data) {
		for (IDataObject object : data.getAllDataObjects()) {
			if (object instanceof ISimpleObject) {
				((ISimpleObject) object).reset();
			} else if (object instanceof IListObject) {
				((IListObject) object).reset();
			} else if (object instanceof IContainerObject) {
				reset((IContainerObject) object);
			}
		}
	}
}
