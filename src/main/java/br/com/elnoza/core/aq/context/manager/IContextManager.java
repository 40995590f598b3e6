package br.com.elnoza.core.aq.context.manager;

import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.context.ISessionContext;
import br.com.elnoza.core.aq.context.converter.IContextItemConverter;

/**
 * Keeps the contexts of the services and of the session.
 */
public interface IContextManager {

	/**
	 * One lookup per service name.
	 */
	IServiceContext getServiceContext(String serviceName);

	ISessionContext getSessionContext();

	/**
	 * Turns a context's root item back into its data-service node.
	 */
	IContextItemConverter getContextItemConverter();

	/** The context of the dialog of that node in that operation, or null. */
	Object getDialogContext(String operationId, String nodeName);

	/** The context of that operation, or null. */
	Object getOperationContext(String operationId);
}
