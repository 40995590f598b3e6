/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

/** The protocol version (0 = SNMPv1, 1 = SNMPv2c, as snmp4j numbers them too) and the community of a peer. */
public class SnmpParameters {

	int version = 0;

	String writeCommunity = "public";

	public void setVersion(int version) {
		this.version = version;
	}

	public void setWriteCommunity(String community) {
		this.writeCommunity = community;
	}
}
