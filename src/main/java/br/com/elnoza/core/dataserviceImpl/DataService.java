package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The data service: a tree of nodes under a root. Named nodes live under the default parent node, one per name.
 */
public class DataService {

	public static final String ROOT_NODE = "ROOT";

	public static final String DEFAULT_PARENT_NODE = "DEFAULT";

	private final DataServiceNode root = new DataServiceNode(ROOT_NODE, null);

	private final DataServiceNode defaultParent = new DataServiceNode(DEFAULT_PARENT_NODE, root);

	public IDataServiceNode getRootDataServiceNode() {
		return root;
	}

	public IDataServiceNode getDefaultParentDataServiceNode() {
		return defaultParent;
	}

	/** The node of that name under the default parent, created on first use. */
	public synchronized IDataServiceNode createDataServiceNode(String name) {
		final DataServiceNode existing = defaultParent.getChild(name);
		return existing != null ? existing : new DataServiceNode(name, defaultParent);
	}
}
