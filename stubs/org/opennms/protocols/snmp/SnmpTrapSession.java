/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

import org.opennms.protocols.snmp.asn1.AsnEncodingException;
import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A UDP session that sends traps: on the given local port, or on any free one. (This stand-in only sends; it
 * does not hand received traps to the handler.)
 */
public class SnmpTrapSession {

	private final Snmp snmp;

	private final long started = System.currentTimeMillis();

	public SnmpTrapSession(SnmpTrapHandler handler) throws SocketException {
		this(handler, 0);
	}

	public SnmpTrapSession(SnmpTrapHandler handler, int port) throws SocketException {
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), port)));
			snmp.listen();
		} catch (SocketException e) {
			throw e;
		} catch (IOException e) {
			throw new SocketException(e.getMessage());
		}
	}

	/** Sends the trap to the peer, with the peer's version and community, stamped with this agent and its uptime. */
	public void send(SnmpPeer peer, SnmpPduTrap trap) throws SnmpPduEncodingException, AsnEncodingException,
			IOException {
		if (trap.pdu.getEnterprise() == null || trap.pdu.getEnterprise().size() == 0) {
			throw new SnmpPduEncodingException("Trap sem enterprise");
		}
		trap.pdu.setAgentAddress(new IpAddress(InetAddress.getLocalHost()));
		trap.pdu.setTimestamp((System.currentTimeMillis() - started) / 10);
		final CommunityTarget<UdpAddress> target = new CommunityTarget<UdpAddress>(
				new UdpAddress(peer.address, peer.port), new OctetString(peer.getParameters().writeCommunity));
		target.setVersion(peer.getParameters().version);
		snmp.send(trap.pdu, target);
	}

	public void close() {
		try {
			snmp.close();
		} catch (IOException e) {
			// the socket is gone either way
		}
	}
}
