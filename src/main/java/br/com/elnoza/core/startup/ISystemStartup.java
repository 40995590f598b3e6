package br.com.elnoza.core.startup;

import br.com.elnoza.core.menuengine.IMenuEngine;
import br.com.elnoza.core.windowengine.IWindowEngine;

/**
 * The program's start and its lifecycle commands.
 */
public interface ISystemStartup {

	IMenuEngine getMenuEngine();

	IWindowEngine getWindowEngine();

	void exitApplication();

	void closeApplication();

	void openApplication();
}
