package br.com.elnoza.core.drivers;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;

/**
 * Told the end of a FW flow run in parallel: sucess (return code 0 or 1), error (other codes) or exception.
 */
public interface IParallelFwDriverCallback {

	/**
	 * Return codes 0 and 1 both come here. A 1 still means more pages remain.
	 */
	void sucess(IEventsServiceProvider srvProvider, String flowId, int returnCode, IContext context);

	void error(IEventsServiceProvider srvProvider, String flowId, int returnCode, IContext context);

	/**
	 * For a thrown exception, so there is no return code.
	 */
	void exception(IEventsServiceProvider srvProvider, String flowId, Exception exception, IContext context);
}
