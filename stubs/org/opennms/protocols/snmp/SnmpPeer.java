/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import java.net.InetAddress;

/** The manager a trap goes to: its address, its port (162 unless set) and its parameters. */
public class SnmpPeer {

	InetAddress address;

	int port = 162;

	private final SnmpParameters parameters = new SnmpParameters();

	public SnmpPeer(InetAddress address) {
		this.address = address;
	}

	public void setPeer(InetAddress address, int port) {
		this.address = address;
		this.port = port;
	}

	public SnmpParameters getParameters() {
		return parameters;
	}
}
