package br.com.elnoza.core.aq.service;

/**
 * Runs the operation batches configured for the moments of the session.
 */
public interface IExecuteOperationManager {

	/** Runs the logoff batch; false when one of its operations cancelled the logoff. */
	boolean execLogoffOperations();
}
