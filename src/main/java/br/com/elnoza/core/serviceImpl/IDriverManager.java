package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The devices' driver manager.
 */
public interface IDriverManager {

	int initializeDrivers();

	boolean openDrivers(IDataServiceNode node);

	void closeAllDrivers();

	void stopDrivers();
}
