/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import org.snmp4j.smi.OctetString;

/** An octet string value. */
public class SnmpOctetString {

	final OctetString value;

	public SnmpOctetString(byte[] bytes) {
		value = new OctetString(bytes);
	}

	public String toString() {
		return value.toString();
	}
}
