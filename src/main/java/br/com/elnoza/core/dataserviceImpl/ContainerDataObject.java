/*
 * A keyed data object that holds other data objects and hands every lookup, add and remove to its
 * own DataObjects store. Objects added through it get this container as their parent and its node
 * as their node. Because they share that node, their changes reach the node's change listeners.
 */
package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.util.List;

/**
 * Keyed data objects inside a node.
 */
@SuppressWarnings("serial")
public class ContainerDataObject extends AbstractDataObject implements IContainerObject {

	private final DataObjects objects;

	/**
	 * The node given here matters beyond this object, since the store asks the owner for its node
	 * each time it creates an object.
	 */
	public ContainerDataObject(String key, IDataObject parent, IDataServiceNode node) {
		super(key, parent, node);
		// The store is made with this container as owner, so its change notices go through this
		// object's changed() to the node.
		this.objects = new DataObjects(this);
	}

	public String getType() {
		return CONTAINER;
	}

	/**
	 * Only keys held directly here are found; a DataServiceNode overrides this to fall back to its
	 * child nodes.
	 */
	public IDataObject getDataObject(String key) {
		return objects.getDataObject(key);
	}

	public List<IDataObject> getAllDataObjects() {
		return objects.getAllDataObjects();
	}

	public ISimpleObject getSimpleObject(String key) {
		return objects.getSimpleObject(key);
	}

	public ISimpleObject addSimpleObject(String key) {
		return objects.addSimpleObject(key);
	}

	public ISimpleObject addSimpleObject(String key, String value) {
		return objects.addSimpleObject(key, value);
	}

	public IContainerObject getContainerObject(String key) {
		return objects.getContainerObject(key);
	}

	public IContainerObject addContainerObject(String key) {
		return objects.addContainerObject(key);
	}

	public IListObject getListObject(String key) {
		return objects.getListObject(key);
	}

	public IListObject addListObject(String key) {
		return objects.addListObject(key);
	}

	public void removeDataObject(String key) {
		objects.removeDataObject(key);
	}

	public void removeDataObject(IDataObject object) {
		objects.removeDataObject(object);
	}
}
