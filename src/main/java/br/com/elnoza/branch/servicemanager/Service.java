/*
 * Deprecated base class for services. start and stop only call the subclass hooks onStart and
 * onStop. Context, status and action status are looked up on every call, using the service name
 * read from the concrete class's annotations. No status is stored here: the values live in
 * ServiceManager's state or in its per-service facade.
 */
package br.com.elnoza.branch.servicemanager;

import br.com.elnoza.branch.servicemanager.annotations.utils.ServiceAnnotationsReader;
import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.contextImpl.manager.ContextManager;

import java.util.Map;

@Deprecated
public abstract class Service implements IService {

	/**
	 * Overwritten on every getContext call, and nothing else in this class reads it.
	 */
	private IServiceContext context;

	public final IServiceContext getContext() {
		// Uses the runtime class, so for a subclass with neither @Service nor @ServiceName this
		// method and each status method throw.
		final String serviceName = ServiceAnnotationsReader.getServiceName(this.getClass());

		this.context = ContextManager.getInstance().getServiceContext(serviceName);

		return this.context;
	}

	@Override
	public void start() {
		this.onStart();
	}

	@Override
	public void stop() {
		this.onStop();
	}

	public abstract void onStart();

	public abstract void onStop();

	public abstract void pos(IOperation operation, Map<String, String> params);

	public abstract void pre(IOperation operation, Map<String, String> params);

	@Deprecated
	public final void setActionStatus(final String name, final ActionStatus status) {
		final String serviceName = ServiceAnnotationsReader.getServiceName(this.getClass());
		ServiceManager.getInstance().getServiceFacade(serviceName).setActionStatus(name, status);
	}

	@Deprecated
	public final ActionStatus getActionStatus(final String name) {
		final String serviceName = ServiceAnnotationsReader.getServiceName(this.getClass());
		return ServiceManager.getInstance().getServiceFacade(serviceName).getActionStatus(name);
	}

	@Deprecated
	public final void setStatus(final ServiceStatus serviceStatus) {
		final String serviceName = ServiceAnnotationsReader.getServiceName(this.getClass());
		ServiceManager.getInstance().setState(serviceName, serviceStatus);
	}

	@Deprecated
	public final ServiceStatus getStatus() {
		final String serviceName = ServiceAnnotationsReader.getServiceName(this.getClass());
		return ServiceManager.getInstance().getState(serviceName);
	}

}// end of class
