package br.com.elnoza.core.systemservice;

import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.drivers.Drivers;
import br.com.elnoza.core.systemservice.services.DriverService;
import br.com.elnoza.core.systemservice.services.LogService;

/**
 * What the architecture offers to the system services.
 */
public final class SystemService {

	private SystemService() {
	}

	/**
	 * Makes a new LogService on each call, over the one log manager.
	 */
	public static LogService getLogService() {
		return new LogService(ServiceProvider.getInstance().getLogManager());
	}

	/**
	 * Makes a new DriverService on each call; nothing is cached.
	 */
	public static DriverService getDriverService() {
		return new DriverService();
	}

	/** The driver of that name, from the drivers settings (the driver manager's driver of its alias). */
	public static Object getDriver(Drivers driver) {
		// Looks the driver up by its alias; for example, FwDriver asks for "FWDriver".
		return ServiceProvider.getInstance().getDriverManager().getDriver(driver.getAlias());
	}
}
