/*
 * An ordered list of data objects whose keys are set from the list size, or the given index, when
 * each is added. Keys are not renumbered when elements are removed or inserted before them. Every
 * access to the backing list is synchronized on this object. Adds and removes that change the list
 * send a change notice to the node. Index reads outside the range give null rather than throwing.
 */
package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Indexed data objects; an element's key is its index.
 */
@SuppressWarnings("serial")
public class ListDataObject extends AbstractDataObject implements IListObject {

	private final List<IDataObject> items = new ArrayList<IDataObject>();

	public ListDataObject(String key, IDataObject parent, IDataServiceNode node) {
		super(key, parent, node);
	}

	public String getType() {
		return LIST;
	}

	public synchronized int size() {
		return items.size();
	}

	public synchronized IDataObject getDataObject(int index) {
		// Index -1 or an index equal to size() gives null.
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public ISimpleObject getSimpleObject(int index) {
		// A present element of another type also gives null.
		final IDataObject object = getDataObject(index);
		return object instanceof ISimpleObject ? (ISimpleObject) object : null;
	}

	public IContainerObject getContainerObject(int index) {
		final IDataObject object = getDataObject(index);
		return object instanceof IContainerObject ? (IContainerObject) object : null;
	}

	public IListObject getListObject(int index) {
		final IDataObject object = getDataObject(index);
		return object instanceof IListObject ? (IListObject) object : null;
	}

	public synchronized ISimpleObject addSimpleObject() {
		// With two elements the new one gets key "2" and a null value.
		final ISimpleObject simple = new SimpleDataObject(String.valueOf(items.size()), null, this, getDataServiceNode());
		items.add(simple);
		changed();
		return simple;
	}

	public synchronized ISimpleObject addSimpleObject(int index, String value) {
		final ISimpleObject simple = new SimpleDataObject(String.valueOf(index), value, this, getDataServiceNode());
		// The position is clamped to the list: with two elements, index 10 appends at position 2
		// and index -3 inserts at 0, yet the keys stay "10" and "-3".
		items.add(Math.max(0, Math.min(index, items.size())), simple);
		changed();
		return simple;
	}

	public synchronized IContainerObject addContainerObject() {
		// The container's parent is this list, so its full key is the list's full key plus "."
		// plus its index, e.g. "items.3".
		final IContainerObject container = new ContainerDataObject(String.valueOf(items.size()), this, getDataServiceNode());
		items.add(container);
		changed();
		return container;
	}

	public synchronized List<IDataObject> getAllDataObjects() {
		return new ArrayList<IDataObject>(items);
	}

	public synchronized void removeDataObject(int index) {
		// An index outside the range is ignored and sends no notice.
		if (index >= 0 && index < items.size()) {
			items.remove(index);
			changed();
		}
	}

	public synchronized void removeAllDataObjects() {
		items.clear();
		// A notice is sent even when the list was already empty.
		changed();
	}

	public void reset() {
		removeAllDataObjects();
	}
}
