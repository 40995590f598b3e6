/*
 * Wraps a list data object as a context item: size, reset and adding an element go straight to the
 * list, and each container element handed out is wrapped in a new ContainerItem.
 */
package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IListItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IListObject;

/**
 * A context item over a list data object.
 */
public class ListItem implements IListItem {

	private final IListObject list;

	public ListItem(IListObject list) {
		this.list = list;
	}

	public IContainerItem addContainerItem() {
		return new ContainerItem(list.addContainerObject());
	}

	public int size() {
		return list.size();
	}

	public IContainerItem getContainerItem(int index) {
		final IContainerObject container = list.getContainerObject(index);
		// A null container stays null, so callers can test the result; each call makes a new
		// wrapper, so two calls for one index give distinct items over the same container.
		return container == null ? null : new ContainerItem(container);
	}

	public void reset() {
		list.reset();
	}
}
