package br.com.elnoza.core.servicemanager.queue;

/**
 * A piece of work put on a service's queue.
 */
public abstract class QueueTask<T> {

	/**
	 * Runs on the service's worker thread. Only unchecked exceptions can leave it.
	 */
	public abstract T executeTask();
}
