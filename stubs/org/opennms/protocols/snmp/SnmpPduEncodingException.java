/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

/** A PDU could not be encoded. */
@SuppressWarnings("serial")
public class SnmpPduEncodingException extends Exception {

	public SnmpPduEncodingException(String message) {
		super(message);
	}
}
