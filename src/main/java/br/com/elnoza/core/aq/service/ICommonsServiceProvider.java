package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.xmlmanager.serviceImpl.XMLManager;

/**
 * Services shared with the common-services projects.
 */
public interface ICommonsServiceProvider {

	/**
	 * Returns the concrete XMLManager class, not an interface.
	 */
	XMLManager getXMLManager();
}
