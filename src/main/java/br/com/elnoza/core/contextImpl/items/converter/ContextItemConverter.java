package br.com.elnoza.core.contextImpl.items.converter;

import br.com.elnoza.core.aq.context.converter.IContextItemConverter;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;

/**
 * A context's root item is a view of a data-service node: converting it gives that node.
 */
public final class ContextItemConverter implements IContextItemConverter {

	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	private static final ContextItemConverter INSTANCE = new ContextItemConverter();

	private ContextItemConverter() {
	}

	public static ContextItemConverter getInstance() {
		return INSTANCE;
	}

	public IDataServiceNode convertContextToNode(IContextNodeItem item) {
		// The item must be a ContextNodeItem, else a ClassCastException. A null item gives null.
		return item == null ? null : ((ContextNodeItem) item).getWrapperNode();
	}
}
