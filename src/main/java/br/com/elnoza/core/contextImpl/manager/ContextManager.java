package br.com.elnoza.core.contextImpl.manager;

import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.context.ISessionContext;
import br.com.elnoza.core.aq.context.converter.IContextItemConverter;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.contextImpl.SessionContextImpl;
import br.com.elnoza.core.contextImpl.items.converter.ContextItemConverter;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the service contexts, by service name (the latest one made) and by id, and the session context.
 */
public final class ContextManager implements IContextManager {

	public static final String SESSION_NODE = "SESSION";

	private static final ContextManager INSTANCE = new ContextManager();

	/**
	 * ConcurrentHashMap rejects null keys and values, so name, id and context must all be
	 * non-null.
	 */
	private final Map<String, IServiceContext> byName = new ConcurrentHashMap<String, IServiceContext>();

	private final Map<String, IServiceContext> byId = new ConcurrentHashMap<String, IServiceContext>();

	private ISessionContext sessionContext;

	private ContextManager() {
	}

	public static ContextManager getInstance() {
		return INSTANCE;
	}

	public void registerServiceContext(String serviceName, String id, IServiceContext context) {
		// A later context under the same name replaces this name's entry. The earlier one stays
		// reachable by its own id.
		byName.put(serviceName, context);
		byId.put(id, context);
	}

	public IServiceContext getServiceContext(String serviceName) {
		return byName.get(serviceName);
	}

	public IServiceContext getServiceContextById(String id) {
		return byId.get(id);
	}

	/**
	 * Synchronized so concurrent first calls make one session context. Creating it replaces any
	 * SESSION node already under the default parent.
	 */
	public synchronized ISessionContext getSessionContext() {
		if (sessionContext == null) {
			sessionContext = new SessionContextImpl(
					ServiceProvider.getInstance().getDataService().createDataServiceNode(SESSION_NODE));
		}
		return sessionContext;
	}

	public IContextItemConverter getContextItemConverter() {
		return ContextItemConverter.getInstance();
	}

	/** No context is kept for the dialogs of running operations (their contexts are made over their nodes): null. */
	public Object getDialogContext(String operationId, String nodeName) {
		return null;
	}

	/** No context is kept for running operations (their contexts are made over their nodes): null. */
	public Object getOperationContext(String operationId) {
		return null;
	}
}
