package br.com.elnoza.core.aq.service;

/**
 * A service of the service bus: the bus creates it through its no-argument constructor, starts it, runs its actions
 * and stops it.
 */
public interface IService {

	/**
	 * Called by the bus before any action of this service runs.
	 */
	void start();

	void stop();
}
