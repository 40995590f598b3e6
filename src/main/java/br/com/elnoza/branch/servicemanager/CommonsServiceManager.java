/*
 * Deprecated singleton adapter that forwards every ICommonsServiceManager call unchanged to
 * ServiceManager. Along the way it maps start and stop to startService and stopService, and
 * getServiceStatus to getState.
 */
package br.com.elnoza.branch.servicemanager;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.service.IBarramentoServiceErrorBean;
import br.com.elnoza.core.aq.service.ICommonsServiceManager;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;

@Deprecated
public final class CommonsServiceManager implements ICommonsServiceManager {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static CommonsServiceManager INSTANCE;

	/**
	 * ServiceManager.getInstance() is called only once, when this singleton is built, and every
	 * later call reuses that reference.
	 */
	private final IServiceManager sm;

	private CommonsServiceManager() {
		this.sm = ServiceManager.getInstance();
	}

	@Deprecated
	public static final CommonsServiceManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CommonsServiceManager();
		}

		return INSTANCE;
	}

	@Deprecated
	@Override
	public void start(final String serviceName) {
		sm.startService(serviceName);
	}

	@Deprecated
	@Override
	public void stop(final String serviceName) {
		sm.stopService(serviceName);
	}

	@Deprecated
	@Override
	public Object execute(final String serviceName, final String action, final IContext context,
			final Boolean showErrorMessages, final Object... params) {
		// The varargs params array is passed through as it is, and the delegate's result is
		// returned without change.
		return sm.execute(serviceName, action, context, showErrorMessages, params);
	}

	@Deprecated
	@Override
	public ServiceStatus getServiceStatus(final String serviceName) {
		return sm.getState(serviceName);
	}

	@Deprecated
	@Override
	public ActionStatus getActionStatus(final String serviceName, final String actionName) {
		return sm.getActionStatus(serviceName, actionName);
	}

	@Deprecated
	@Override
	public void addErrorToContext(final IServiceContext context, final IBarramentoServiceErrorBean error) {
		sm.addErrorToContext(context, error);
	}

}// end of class
