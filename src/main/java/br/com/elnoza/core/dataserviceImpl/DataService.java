package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The data service: a tree of nodes under a root. Named nodes live under the default parent node, one per name: a
 * node created takes the place of an earlier node of that name.
 */
public class DataService {

	public static final String ROOT_NODE = "ROOT";

	public static final String DEFAULT_PARENT_NODE = "DEFAULT";

	/**
	 * The default parent registers itself as a child of the root in its constructor.
	 */
	private final DataServiceNode root = new DataServiceNode(ROOT_NODE, null);

	private final DataServiceNode defaultParent = new DataServiceNode(DEFAULT_PARENT_NODE, root);

	public IDataServiceNode getRootDataServiceNode() {
		return root;
	}

	public IDataServiceNode getDefaultParentDataServiceNode() {
		return defaultParent;
	}

	/** A fresh node of that name under the default parent. */
	public synchronized IDataServiceNode createDataServiceNode(String name) {
		// The earlier node is detached, so getChild finds only the new one. Holders of the old
		// node keep it, parentless.
		final DataServiceNode existing = defaultParent.getChild(name);
		if (existing != null) {
			existing.unchain();
		}
		return new DataServiceNode(name, defaultParent);
	}
}
