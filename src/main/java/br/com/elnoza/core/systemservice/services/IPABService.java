package br.com.elnoza.core.systemservice.services;

/**
 * The PAB's automatic update: days since the last update, and the forced update.
 */
public interface IPABService {

	/**
	 * An Integer, not an int, so an implementation may return null.
	 */
	Integer getPendentDaysUpdates();

	void forceUpdate();
}
