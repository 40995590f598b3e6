package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * What every data object knows: its key, its parent object and the node it lives in.
 */
@SuppressWarnings("serial")
public abstract class AbstractDataObject implements IDataObject {

	private final String key;

	private final IDataObject parent;

	private final IDataServiceNode node;

	protected AbstractDataObject(String key, IDataObject parent, IDataServiceNode node) {
		this.key = key;
		this.parent = parent;
		this.node = node;
	}

	public String getKey() {
		return key;
	}

	public String getFullKey() {
		// A dotted path through parent objects: key "b" under parent "a" gives "a.b".
		return parent == null ? key : parent.getFullKey() + "." + key;
	}

	public IDataObject getParentDataObject() {
		return parent;
	}

	public IDataServiceNode getDataServiceNode() {
		return node;
	}

	/** Tells the listeners of its node that this object changed. */
	protected void changed() {
		// Only a DataServiceNode has listeners. An object with no node, or another kind of node,
		// tells no one.
		final IDataServiceNode n = getDataServiceNode();
		if (n instanceof DataServiceNode) {
			((DataServiceNode) n).fireChanged(this);
		}
	}
}
