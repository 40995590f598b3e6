/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

/** An SNMP PDU (the trap is its SNMPv1 form). */
public abstract class SnmpPduPacket {
}
