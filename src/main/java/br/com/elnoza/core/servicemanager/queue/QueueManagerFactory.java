/*
 * Callers outside the package get a QueueManager, which is package-private, only through this
 * factory, typed as IQueueManager.
 */
package br.com.elnoza.core.servicemanager.queue;

import java.util.Set;

/**
 * Makes the queue of a service.
 */
public final class QueueManagerFactory {

	private QueueManagerFactory() {
	}

	public static IQueueManager newQueueManager(String serviceName, Set<String> syncActions) {
		return new QueueManager(serviceName, syncActions);
	}
}
