package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A node of the data service tree: a container of data objects with child nodes. It is itself a data object of its
 * parent, so getDataObject finds child nodes too. Its listeners are told of each change of its data.
 */
@SuppressWarnings("serial")
public class DataServiceNode extends ContainerDataObject implements IDataServiceNode {

	public static final String NODE = "node";

	private DataServiceNode parent;

	private final List<IDataServiceNode> children = new ArrayList<IDataServiceNode>();

	/** Told of each change of the node's data (the event's source is the data object changed). */
	private transient List<ChangeListener> listeners;

	public DataServiceNode(String name, DataServiceNode parent) {
		// The base class gets no parent and no node. The overrides below answer the parent node
		// and this.
		super(name, null, null);
		if (parent != null) {
			// addChild also sets this node's parent, which getFullKey and getParentNode rely on.
			parent.addChild(this);
		}
	}

	synchronized void addChild(DataServiceNode child) {
		child.parent = this;
		children.add(child);
	}

	synchronized DataServiceNode getChild(String childName) {
		for (IDataServiceNode child : children) {
			if (child.getNodeName().equals(childName)) {
				return (DataServiceNode) child;
			}
		}
		return null;
	}

	public String getNodeName() {
		return getKey();
	}

	public IDataServiceNode getParentNode() {
		return parent;
	}

	public synchronized Collection<IDataServiceNode> getChildDataServiceNodes() {
		return new ArrayList<IDataServiceNode>(children);
	}

	public void unchain() {
		// The parent is read once. The old parent is locked only while this node leaves its
		// children.
		final DataServiceNode from = parent;
		if (from != null) {
			synchronized (from) {
				from.children.remove(this);
			}
			parent = null;
		}
	}

	@Override
	public String getFullKey() {
		// A slash path of node names: SESSION under DEFAULT under ROOT gives
		// "ROOT/DEFAULT/SESSION".
		return parent == null ? getKey() : parent.getFullKey() + "/" + getKey();
	}

	@Override
	public String getType() {
		return NODE;
	}

	@Override
	public IDataObject getParentDataObject() {
		return parent;
	}

	@Override
	public IDataServiceNode getDataServiceNode() {
		return this;
	}

	@Override
	public IDataObject getDataObject(String key) {
		final IDataObject object = super.getDataObject(key);
		// The node's own data objects win over a child node with the same key.
		return object != null ? object : getChild(key);
	}

	/**
	 * Reads a list element, or a lone simple value as index 0. Any other index or type gives null.
	 */
	public ISimpleObject getSimpleObject(String key, int index) {
		final IDataObject object = getDataObject(key);
		if (object instanceof IListObject) {
			return index < ((IListObject) object).size() ? ((IListObject) object).getSimpleObject(index) : null;
		}
		return index == 0 && object instanceof ISimpleObject ? (ISimpleObject) object : null;
	}

	public synchronized void addChangeListener(ChangeListener listener) {
		// Created lazily. Copy-on-write lets fireChanged iterate without a lock while listeners
		// come and go.
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<ChangeListener>();
		}
		listeners.add(listener);
	}

	public synchronized void removeChangeListener(ChangeListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/** Tells the listeners that the data object (of this node) changed. */
	void fireChanged(IDataObject changed) {
		// Read once without a lock. The field is transient, so it is null again after
		// deserialization.
		final List<ChangeListener> told = listeners;
		if (told != null && !told.isEmpty()) {
			final ChangeEvent event = new ChangeEvent(changed);
			for (ChangeListener listener : told) {
				// Listeners run on the changing thread, still inside the data store's lock for
				// adds and removes.
				listener.stateChanged(event);
			}
		}
	}

	@Override
	public String toString() {
		return getFullKey();
	}
}
