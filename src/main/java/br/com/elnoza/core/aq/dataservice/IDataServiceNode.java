package br.com.elnoza.core.aq.dataservice;

import java.io.Serializable;
import java.util.Collection;

/**
 * A named node of the data service tree: keyed data objects and child nodes.
 */
public interface IDataServiceNode extends IDataHolder, Serializable {

	String getNodeName();

	IDataServiceNode getParentNode();

	/**
	 * A node made with a parent is listed here until unchain takes it out.
	 */
	Collection<IDataServiceNode> getChildDataServiceNodes();

	/** Takes this node out of its parent. */
	void unchain();

	/** The simple object of that key at that index: the key's own (index 0), or the index-th of the list of that key. */
	ISimpleObject getSimpleObject(String key, int index);
}
