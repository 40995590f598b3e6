/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import org.snmp4j.smi.OID;

/** An object identifier in dotted form (e.g. 1.3.6.1.4.1.99999.1). */
public class SnmpObjectId {

	final OID oid;

	public SnmpObjectId(String dotted) {
		oid = new OID(dotted);
	}

	public String toString() {
		return oid.toDottedString();
	}
}
