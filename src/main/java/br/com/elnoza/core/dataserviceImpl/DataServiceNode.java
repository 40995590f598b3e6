package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A node of the data service tree: a container of data objects with child nodes. It is itself a data object of its
 * parent, so getDataObject finds child nodes too.
 */
@SuppressWarnings("serial")
public class DataServiceNode extends ContainerDataObject implements IDataServiceNode {

	public static final String NODE = "node";

	private DataServiceNode parent;

	private final List<IDataServiceNode> children = new ArrayList<IDataServiceNode>();

	public DataServiceNode(String name, DataServiceNode parent) {
		super(name, null, null);
		if (parent != null) {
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
		return object != null ? object : getChild(key);
	}

	public ISimpleObject getSimpleObject(String key, int index) {
		final IDataObject object = getDataObject(key);
		if (object instanceof IListObject) {
			return index < ((IListObject) object).size() ? ((IListObject) object).getSimpleObject(index) : null;
		}
		return index == 0 && object instanceof ISimpleObject ? (ISimpleObject) object : null;
	}

	@Override
	public String toString() {
		return getFullKey();
	}
}
