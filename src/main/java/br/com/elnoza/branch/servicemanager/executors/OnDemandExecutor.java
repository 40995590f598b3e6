/*
 * Starts the service for a single call and stops it afterwards, through the global service
 * manager. Under the lock, the state goes busy before the call, then back to started and stopped
 * in a finally block, even when the action throws.
 */
package br.com.elnoza.branch.servicemanager.executors;

import br.com.elnoza.branch.servicemanager.ServiceManager;
import br.com.elnoza.branch.servicemanager.facade.ServiceFacade;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.servicemanager.IServiceFacade;

public class OnDemandExecutor implements IServiceExecutor {
/**
 * The lock is per executor instance, so one start, run and stop cycle runs at a time only within
 * the same executor.
 */
private Object lock = new Object();

@Override
public Object execute(IServiceFacade facade, String name, Object... params) {
	Object operationResult;
	IServiceManager serviceManager = ServiceManager.getInstance();
	synchronized (lock) {
		serviceManager.startService(facade.getName());
		serviceManager.setState(facade.getName(), ServiceStatus.OCUPADO);
		try{
			ServiceFacade service = (ServiceFacade) facade;
			operationResult = facade.execute(name,service.getServiceInstance(), params);
		} finally {
			serviceManager.setState(facade.getName(), ServiceStatus.INICIADO);
			serviceManager.stopService(facade.getName());
		}
	}
	return operationResult;
}
}
