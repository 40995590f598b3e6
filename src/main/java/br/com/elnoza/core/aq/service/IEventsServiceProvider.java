package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.manager.IContextManager;

/**
 * The service provider as handed to event listeners.
 */
public interface IEventsServiceProvider {

	/**
	 * Gives listeners the context manager of the provider.
	 */
	IContextManager getContextManager();
}
