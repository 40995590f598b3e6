/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

/** The protocol version (SNMPV1 = 0, SNMPV2 = 1, as snmp4j numbers them too) and the community of a peer. */
public class SnmpParameters {

	public static final int SNMPV1 = 0;

	public static final int SNMPV2 = 1;

	int version = SNMPV1;

	String writeCommunity = "public";

	public void setVersion(int version) {
		this.version = version;
	}

	public void setWriteCommunity(String community) {
		this.writeCommunity = community;
	}
}
