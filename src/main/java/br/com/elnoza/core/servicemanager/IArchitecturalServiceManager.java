package br.com.elnoza.core.servicemanager;

/**
 * Pauses and resumes the service bus.
 */
public interface IArchitecturalServiceManager {

	/**
	 * stop pauses the bus; isStopped tells when the running executions have also ended.
	 */
	void stop();

	void start();

	/** True once the bus is paused and no execution is running. */
	boolean isStopped();
}
