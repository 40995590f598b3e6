package br.com.elnoza.core.startup;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.menuengine.IMenuEngine;
import br.com.elnoza.core.windowengine.IWindowEngine;

/**
 * The program's start and its lifecycle commands.
 */
public interface ISystemStartup {

	IServiceProvider getServiceProvider();

	IMenuEngine getMenuEngine();

	IWindowEngine getWindowEngine();

	void exitApplication();

	void restartApplication();

	void stopApplication();

	void closeApplication();

	void openApplication();

	void openApplication(IDataServiceNode inputDataNode);
}
