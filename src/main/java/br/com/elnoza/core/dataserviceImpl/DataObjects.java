/*
 * A store of keyed data objects in insertion order, used by containers and nodes. Every read and
 * write of the map is synchronized on the store. Typed lookups give null when the key is absent or
 * holds another type, and adds build on that lookup. Adds and removes that change the map notify
 * the owner, which passes the change to its node's listeners.
 */
package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataHolder;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyed data objects in their order of insertion; the store of nodes and containers. Adding a key that exists with
 * the same type gives the object there (a simple one takes the new value); another type replaces it.
 */
@SuppressWarnings("serial")
public class DataObjects implements IDataHolder, Serializable {

	private final Map<String, IDataObject> objects = new LinkedHashMap<String, IDataObject>();

	private final IDataObject owner;

	public DataObjects(IDataObject owner) {
		this.owner = owner;
	}

	public synchronized IDataObject getDataObject(String key) {
		return objects.get(key);
	}

	public synchronized List<IDataObject> getAllDataObjects() {
		// A copy is returned, so callers can iterate it while others add or remove.
		return new ArrayList<IDataObject>(objects.values());
	}

	public ISimpleObject getSimpleObject(String key) {
		return typed(key, ISimpleObject.class);
	}

	public ISimpleObject addSimpleObject(String key) {
		return addSimpleObject(key, null);
	}

	public synchronized ISimpleObject addSimpleObject(String key, String value) {
		// If key "a" holds a container, the typed lookup gives null, and the new simple object
		// replaces the container under "a" while keeping its position, since re-putting a
		// LinkedHashMap key keeps its order.
		ISimpleObject simple = getSimpleObject(key);
		if (simple == null) {
			simple = new SimpleDataObject(key, value, owner, owner.getDataServiceNode());
			objects.put(key, simple);
			changed();
		} else {
			// An existing simple object keeps its identity and only takes the new value; its
			// setValue sends the change notice, so none is sent here.
			simple.setValue(value);
		}
		return simple;
	}

	public IContainerObject getContainerObject(String key) {
		return typed(key, IContainerObject.class);
	}

	public synchronized IContainerObject addContainerObject(String key) {
		IContainerObject container = getContainerObject(key);
		// An existing container is returned with its contents kept, not cleared.
		if (container == null) {
			container = new ContainerDataObject(key, owner, owner.getDataServiceNode());
			objects.put(key, container);
			changed();
		}
		return container;
	}

	public IListObject getListObject(String key) {
		return typed(key, IListObject.class);
	}

	public synchronized IListObject addListObject(String key) {
		IListObject list = getListObject(key);
		if (list == null) {
			list = new ListDataObject(key, owner, owner.getDataServiceNode());
			objects.put(key, list);
			changed();
		}
		return list;
	}

	public synchronized void removeDataObject(String key) {
		// Removing an absent key sends no change notice.
		if (objects.remove(key) != null) {
			changed();
		}
	}

	public synchronized void removeDataObject(IDataObject object) {
		// The object is removed only if that same instance still sits at its key; one already
		// replaced under that key leaves the map untouched.
		if (object != null && objects.get(object.getKey()) == object) {
			objects.remove(object.getKey());
			changed();
		}
	}

	/** Tells the owner's node that the owner's objects changed. */
	private void changed() {
		// An owner that is not an AbstractDataObject gets no notice.
		if (owner instanceof AbstractDataObject) {
			((AbstractDataObject) owner).changed();
		}
	}

	/**
	 * isInstance(null) is false, so an absent key gives null; the lock is reentrant for callers
	 * already holding it.
	 */
	private synchronized <T> T typed(String key, Class<T> type) {
		final IDataObject object = objects.get(key);
		return type.isInstance(object) ? type.cast(object) : null;
	}
}
