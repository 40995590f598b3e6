package br.com.elnoza.core.aq.exceptions;

/**
 * The SNMP settings (manager, trap) are missing or wrong.
 */
@SuppressWarnings("serial")
public class SnmpConfigException extends SnmpException {

	/**
	 * Also caught as SnmpException, since a settings error is one kind of SNMP failure.
	 */
	public SnmpConfigException(String message) {
		super(message);
	}
}
