/*
 * Checks that the sendSnmpMessage action sends the node's MESSAGE as an SNMPv1 trap. A local SNMP
 * manager is opened on loopback port 16162 and queues the PDUs it receives. The action is launched
 * first without COMMAND_ID, which must fail with an argument error, and then with it. The trap's
 * enterprise, generic and specific codes and its first variable binding are then compared. The
 * manager is closed in a finally block so the UDP port is released even when an assert fails.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SNMPConnectorDriverTest {

	@Test
	public void sendSnmpMessageSendsTheNodesMessageAsATrapToTheManager() throws Exception {
		final ServiceProvider sp = Devices.started();
		// Holds one PDU, which is all the test expects.
		final BlockingQueue<PDU> received = new ArrayBlockingQueue<PDU>(1);
		final Snmp manager = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), 16162)));
		manager.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				received.add(event.getPDU());
			}
		});
		manager.listen();
		try {
			final IDataServiceNode node = Devices.node("alerta");
			node.addSimpleObject("MESSAGE", "Caixa 3 sem troco");
			node.addSimpleObject("SESSION_ID", "S1");
			node.addSimpleObject("USER_ID", "caixa");
			node.addSimpleObject("TERMINAL_ID", "T0001");
			node.addSimpleObject("BRANCH_ID", "01234");
			final ActionsEngine engine = (ActionsEngine) sp.getActionsEngine();
			// No COMMAND_ID has been added yet, so the launch must be rejected before anything is
			// sent.
			try {
				engine.launchAction("sendSnmpMessage", "sendSnmpMessage", null, node);
				fail("sem COMMAND_ID");
			} catch (ActionIllegalArgumentNotResumableException e) {
				assertEquals("Nao foi passado o ID do comando", e.getMessage());
			}
			node.addSimpleObject("COMMAND_ID", "1");
			engine.launchAction("sendSnmpMessage", "sendSnmpMessage", null, node);

			// Waits up to ten seconds; a timeout returns null, and the next line then fails.
			final PDUv1 trap = (PDUv1) received.poll(10, TimeUnit.SECONDS);
			assertEquals("1.3.6.1.4.1.99999", trap.getEnterprise().toDottedString());
			// Generic trap 6 is SNMPv1's enterprise-specific kind, so the specific trap code
			// carries the meaning.
			assertEquals(6, trap.getGenericTrap());
			assertEquals(1, trap.getSpecificTrap());
			assertEquals("1.3.6.1.4.1.99999.1.1", trap.get(0).getOid().toDottedString());
			assertEquals("Caixa 3 sem troco", trap.get(0).getVariable().toString());
		} finally {
			manager.close();
		}
	}
}
