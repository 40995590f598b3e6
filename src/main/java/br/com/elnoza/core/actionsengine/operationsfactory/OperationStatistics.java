package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.IServiceContext;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Times the use of a resource (a service action, a dialog, a driver call): startRes gives a number that endRes takes
 * back, and endRes logs how long it took.
 */
public final class OperationStatistics {

	public static final String LOG_NAME = "estatisticas";

	/**
	 * Numbers start at 1 and stay distinct until the int wraps, after about 2^31 uses.
	 */
	private static final AtomicInteger counter = new AtomicInteger();

	/**
	 * Concurrent maps let startRes and endRes be called from any thread.
	 */
	private static final Map<Integer, Resource> running = new ConcurrentHashMap<Integer, Resource>();

	/** Thread that runs each service action ("service.action"), as the bus tells it. */
	private static final Map<String, Long> serviceThreads = new ConcurrentHashMap<String, Long>();

	private OperationStatistics() {
	}

	public static int startRes(IDataServiceNode node, String resource, String kind) {
		return startRes(node, resource, kind, null);
	}

	/** The use of a resource on the node of the context. */
	public static int startRes(String resource, String kind, IContext context) {
		return startRes(ContextUtils.getWrapperNodeIfExist(context.getContextRootItem()), resource, kind, null);
	}

	public static int startRes(IDataServiceNode node, String resource, String kind, IServiceContext serviceContext) {
		final int control = counter.incrementAndGet();
		running.put(control, new Resource(node, resource, kind, serviceContext));
		return control;
	}

	public static void endRes(int control) {
		// remove makes each number count once; a repeated or unknown number logs nothing.
		final Resource res = running.remove(control);
		if (res == null) {
			return;
		}
		// Nanoseconds to whole milliseconds, truncated: 2,500,000 ns gives 2 ms.
		final long millis = (System.nanoTime() - res.start) / 1000000L;
		// A thread shows only when the resource is named "service.action" the way setServiceThread
		// keys it. The entry is removed, so it is used once.
		final Long thread = serviceThreads.remove(res.name);
		ServiceProvider.getInstance().getLogManager().write(LOG_NAME, 4, res.kind + " " + res.name + ": " + millis
				+ " ms (n\u00f3 " + (res.node == null ? "-" : res.node.getNodeName())
				+ (res.serviceContext == null ? "" : ", contexto " + res.serviceContext)
				+ (thread == null ? "" : ", thread " + thread) + ")");
	}

	public static void setServiceThread(String service, String action, long threadId) {
		// Service "accounts" and action "read" give the key "accounts.read".
		serviceThreads.put(service + "." + action, threadId);
	}

	private static final class Resource {

		final IDataServiceNode node;

		final String name;

		final String kind;

		final IServiceContext serviceContext;

		/**
		 * The start time is taken when the Resource is built, inside startRes.
		 */
		final long start = System.nanoTime();

		Resource(IDataServiceNode node, String name, String kind, IServiceContext serviceContext) {
			this.node = node;
			this.name = name;
			this.kind = kind;
			this.serviceContext = serviceContext;
		}
	}
}
