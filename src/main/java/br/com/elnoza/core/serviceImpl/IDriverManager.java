package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.ICMC7Driver;
import br.com.elnoza.core.aq.driver.ICMC7DriverObserver;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.driver.IPinpad;
import br.com.elnoza.core.aq.driver.IServerReqDriver;

/**
 * The devices' driver manager: builds and starts the drivers at start-up (initializeDrivers), opens them at logon
 * (openDrivers), closes them at logoff (prepareToCloseDriver, closeAllDrivers) and stops them at exit
 * (prepareToStopDrivers, stopDrivers).
 */
public interface IDriverManager {

	/** 0 when every driver started, -1 otherwise. */
	int initializeDrivers();

	boolean openDrivers(IDataServiceNode node);

	/**
	 * Logoff runs prepareToCloseDriver before closeAllDrivers, as exit runs prepareToStopDrivers
	 * before stopDrivers.
	 */
	void prepareToCloseDriver();

	void closeAllDrivers();

	void prepareToStopDrivers();

	void stopDrivers();

	/** The driver of that name; an unknown name throws ACTFTY_009. */
	IDriver getDriver(String driverName);

	IServerReqDriver getServerReqDriver();

	ICMC7Driver getCMC7Driver();

	ICMC7DriverObserver getCMC7DriverObserver();

	IPinpad getPinpadDriver();
}
