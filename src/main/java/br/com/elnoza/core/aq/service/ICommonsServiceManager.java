/*
 * execute takes a service name, an action name, a context, a Boolean flag and any number of extra
 * parameters, and returns a plain Object the caller must cast to the expected type.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;

/**
 * The service bus as the common-services projects knew it.
 */
@Deprecated
public interface ICommonsServiceManager {

	void start(String serviceName);

	void stop(String serviceName);

	Object execute(String serviceName, String action, IContext context, Boolean showErrorMessages, Object... params);

	ServiceStatus getServiceStatus(String serviceName);

	ActionStatus getActionStatus(String serviceName, String actionName);

	void addErrorToContext(IServiceContext context, IBarramentoServiceErrorBean error);
}
