package br.com.elnoza.core.aq.context.manager;

import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.context.ISessionContext;
import br.com.elnoza.core.aq.context.converter.IContextItemConverter;

/**
 * Keeps the contexts of the services and of the session.
 */
public interface IContextManager {

	IServiceContext getServiceContext(String serviceName);

	ISessionContext getSessionContext();

	IContextItemConverter getContextItemConverter();
}
