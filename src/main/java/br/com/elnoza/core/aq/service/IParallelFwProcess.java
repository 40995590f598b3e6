package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.drivers.IParallelFwDriverCallback;

/**
 * Runs FW flows in parallel: each call returns an id at once, and the callback is told the end.
 */
public interface IParallelFwProcess {

	/**
	 * Returns an id at once. Pass that id to isDone, waitDone and getReturnCode.
	 */
	long executeProcess(String idFlow, IContext node, IParallelFwDriverCallback callback);

	long executeProcess(String[] flows, IContext node, IParallelFwDriverCallback callback);

	long executePaginationProcess(String idFlow, String commandDescription, IContext node,
			IParallelFwDriverCallback callback);

	long executePaginationProcess(String[] flows, String commandDescription, IContext node,
			IParallelFwDriverCallback callback);

	boolean isDone(long id);

	/**
	 * Blocks until the process of this id has ended.
	 */
	void waitDone(long id);

	/**
	 * Read this once isDone is true or waitDone has returned.
	 */
	int getReturnCode(long id);
}
