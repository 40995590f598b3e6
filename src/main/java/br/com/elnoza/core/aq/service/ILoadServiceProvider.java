package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.startup.ISystemStartup;

/**
 * What the start of the program hands to the service provider.
 */
public interface ILoadServiceProvider {

	/**
	 * Receives the startup object, the same type that IServiceProvider.getSystemStartup gives
	 * back.
	 */
	void setSystemStartUp(ISystemStartup systemStartup);

	void setArchicteturalDialog(IArquitecturalDesktop desktop);
}
