package br.com.elnoza.core.aq.exceptions;

/**
 * An SNMP trap could not be built or sent.
 */
@SuppressWarnings("serial")
public class SnmpException extends BradescoBranchException {

	/**
	 * Message only; getErrorCode returns null.
	 */
	public SnmpException(String message) {
		super(message);
	}
}
