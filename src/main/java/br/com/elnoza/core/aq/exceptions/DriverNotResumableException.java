/*
 * Unchecked driver failure. DriverBuilder throws it with code DRV_001 when the drivers
 * configuration cannot be loaded.
 */
package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class DriverNotResumableException extends BradescoBranchException {

	public DriverNotResumableException(String message) {
		super(message);
	}

	public DriverNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
