/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import java.net.InetAddress;

/** Told of the traps a session receives and of its errors. */
public interface SnmpTrapHandler {

	void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent, int port, SnmpOctetString community,
			SnmpPduPacket pdu);

	void snmpReceivedTrap(SnmpTrapSession session, InetAddress agent, int port, SnmpOctetString community,
			SnmpPduTrap pdu);

	void snmpTrapSessionError(SnmpTrapSession session, int error, Object ref);
}
