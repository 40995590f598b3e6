/*
 * Runs each call on the facade's current service instance, or on a new one from the facade when
 * that is null. A stopped service clears the execution record and is rejected. Otherwise the state
 * is set busy for the call and reset to started in a finally block, even if the action throws.
 */
package br.com.elnoza.branch.servicemanager.executors;

import br.com.elnoza.branch.servicemanager.ServiceExecutionControl;
import br.com.elnoza.branch.servicemanager.facade.ServiceFacade;
import br.com.elnoza.core.aq.exceptions.BradescoServiceNotRunningException;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.servicemanager.IServiceFacade;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;

public class SingletonExecutor implements IServiceExecutor {
	@Override
	public Object execute(IServiceFacade facade, String name, Object... params) {
		// Only PARADO is rejected; a service that is already busy is let through and runs on the
		// same instance.
		if (facade.getStatus().equals(ServiceStatus.PARADO)) {
			ServiceExecutionControl.removeExecution();
			String msg = "O Serviço %s está parado, nehuma ação pode ser executada.";
			throw new BradescoServiceNotRunningException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), String.format(msg, facade.getName()));
		}
		ServiceFacade serviceFacade = (ServiceFacade) facade;
		IService serviceInstance = serviceFacade.getServiceInstance();
		if (serviceInstance == null)
			serviceInstance = serviceFacade.createNewServiceInstance();
		serviceFacade.setState(ServiceStatus.OCUPADO);
		Object result;
		try {
			result = facade.execute(name, serviceInstance, params);
		} finally {
			serviceFacade.setState(ServiceStatus.INICIADO);
		}
		return result;
	}
}
