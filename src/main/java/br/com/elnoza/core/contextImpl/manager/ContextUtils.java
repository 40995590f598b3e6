package br.com.elnoza.core.contextImpl.manager;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataHolder;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.contextImpl.items.ContainerItem;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;

/**
 * Moves items between contexts.
 */
public final class ContextUtils {

	private ContextUtils() {
	}

	/**
	 * Moves a container of one context to another, under the same name: a container of that name in the target is
	 * replaced, and the source loses it.
	 */
	public static void moveContainer(IContext from, IContext to, IContainerItem item) {
		final IDataHolder source = ((ContainerItem) item).getDataHolder();
		final String name = ((IDataObject) source).getKey();
		to.removeChild(name);
		copy(source, ((ContainerItem) to.addContainerItem(name)).getDataHolder());
		from.removeChild(name);
	}

	private static void copy(IDataHolder from, IDataHolder to) {
		for (IDataObject object : from.getAllDataObjects()) {
			if (object instanceof ISimpleObject) {
				to.addSimpleObject(object.getKey(), ((ISimpleObject) object).getValue());
			} else if (object instanceof IContainerObject) {
				copy((IContainerObject) object, to.addContainerObject(object.getKey()));
			} else if (object instanceof IListObject) {
				copy((IListObject) object, to.addListObject(object.getKey()));
			}
		}
	}

	private static void copy(IListObject from, IListObject to) {
		for (IDataObject element : from.getAllDataObjects()) {
			if (element instanceof ISimpleObject) {
				to.addSimpleObject().setValue(((ISimpleObject) element).getValue());
			} else if (element instanceof IContainerObject) {
				copy((IContainerObject) element, to.addContainerObject());
			}
		}
	}

	/** The node the item wraps, or null when it wraps none. */
	public static IDataServiceNode getWrapperNodeIfExist(IContextNodeItem item) {
		return item instanceof ContextNodeItem ? ((ContextNodeItem) item).getWrapperNode() : null;
	}
}
