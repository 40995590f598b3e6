package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.servicemanager.IServiceFacade;

/**
 * The service bus: runs the actions of the registered services by name.
 */
public interface IServiceManager {

	void startService(String serviceName);

	void stopService(String serviceName);

	/** Starts the services that start at logon; the registration is done once. */
	void startLogonServices();

	/**
	 * showErrorMessages is a Boolean, so it may be null. params are handed to the action in the
	 * order given.
	 */
	Object execute(String serviceName, String action, IContext context, Boolean showErrorMessages, Object... params);

	IServiceFacade getServiceFacade(String name);

	String[] getServices();

	void setState(String name, ServiceStatus newState);

	/**
	 * The state last set through setState for this name.
	 */
	ServiceStatus getState(String serviceName);

	ActionStatus getActionStatus(String serviceName, String actionName);

	/**
	 * Records the error on the context instead of throwing.
	 */
	void addErrorToContext(IContext context, IBarramentoServiceErrorBean error);
}
