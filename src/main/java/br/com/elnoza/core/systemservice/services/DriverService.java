package br.com.elnoza.core.systemservice.services;

import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;

/**
 * The drivers as the system services see them.
 */
public class DriverService {

	/**
	 * Whatever SystemService gives for that driver, as a bare Object the caller casts.
	 */
	public Object getDriver(Drivers driver) {
		return SystemService.getDriver(driver);
	}
}
