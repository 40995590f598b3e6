/*
 * Contract for running one named action on a service facade with the given arguments and returning
 * its result.
 */
package br.com.elnoza.branch.servicemanager.executors;

import br.com.elnoza.core.servicemanager.IServiceFacade;

public interface IServiceExecutor {
Object execute(IServiceFacade facade, String name, Object...params);
}
