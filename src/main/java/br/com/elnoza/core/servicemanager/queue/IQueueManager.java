package br.com.elnoza.core.servicemanager.queue;

/**
 * The queue of a service's synchronous actions: they run one at a time, in the order they came.
 */
public interface IQueueManager {

	/**
	 * In QueueManager this creates the worker; a second call does nothing.
	 */
	void start();

	/** Puts the task on the queue and waits for it; a RuntimeException of the task is thrown again here. */
	<T> T submitAndWait(QueueTask<T> task, String actionName);
}
