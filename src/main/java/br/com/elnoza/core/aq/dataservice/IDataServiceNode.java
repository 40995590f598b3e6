package br.com.elnoza.core.aq.dataservice;

import java.io.Serializable;
import java.util.Collection;

/**
 * A named node of the data service tree: keyed data objects and child nodes.
 */
public interface IDataServiceNode extends IDataHolder, Serializable {

	String getNodeName();

	IDataServiceNode getParentNode();

	Collection<IDataServiceNode> getChildDataServiceNodes();

	/** Takes this node out of its parent. */
	void unchain();
}
