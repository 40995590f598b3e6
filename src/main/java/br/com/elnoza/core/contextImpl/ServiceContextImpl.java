package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataHolder;
import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.contextImpl.manager.ContextManager;
import br.com.elnoza.core.dataserviceImpl.DataServiceNode;

/**
 * The context of one instance of a service, over a node of its own. It registers itself with the ContextManager,
 * under the service's name and under its id.
 */
public class ServiceContextImpl extends AbstractContext implements IServiceContext {

	public ServiceContextImpl(String serviceName, long id) {
		// The node name joins the service name and id: service "X" with id 7 gives "SERVICE_X_7".
		// The node has no parent.
		super(new DataServiceNode("SERVICE_" + serviceName + "_" + id, null));
		// Registering inside the constructor makes this context reachable through ContextManager
		// before any subclass constructor has finished.
		ContextManager.getInstance().registerServiceContext(serviceName, String.valueOf(id), this);
	}

	public void removeAllComplexData() {
		final IDataHolder data = ((ContextNodeItem) getContextRootItem()).getDataHolder();
		// Simple objects stay, and only containers and lists are removed.
		for (IDataObject object : data.getAllDataObjects()) {
			if (object instanceof IContainerObject || object instanceof IListObject) {
				data.removeDataObject(object);
			}
		}
	}
}
