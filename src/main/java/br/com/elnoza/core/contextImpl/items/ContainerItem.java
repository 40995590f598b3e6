package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataObject;

import java.util.ArrayList;

/**
 * The context item of a container of a data-service node.
 */
public class ContainerItem implements IContainerItem {

	private final IContainerObject container;

	public ContainerItem(IContainerObject container) {
		this.container = container;
	}

	public IContainerObject getWrappedObject() {
		return container;
	}

	public void reset() {
		for (IDataObject child : new ArrayList<IDataObject>(container.getAllDataObjects())) {
			container.removeDataObject(child);
		}
	}
}
