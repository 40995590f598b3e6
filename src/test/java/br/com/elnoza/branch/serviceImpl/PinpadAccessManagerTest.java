/*
 * Checks that a card read on the pinpad yields the PAN and the expiry in the node, and that a
 * password read yields the PIN block.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.serviceImpl.Devices.actions;
import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import org.junit.Test;

public class PinpadAccessManagerTest {

	@Test
	public void cardAndPasswordReadsGiveThePanAndThePinBlock() throws Exception {
		Devices.started();
		Devices.input("pinpad.txt", "4012345678901234=2512101123456789", "1234");
		final IDataServiceNode node = Devices.node("cartao");
		final PinpadAccessManager pinpad = (PinpadAccessManager) actions().getPinpadAccessManager();

		pinpad.cardReadSync(2, "", 40, 30, "op", node);
		// The expected values are the track's part before '=' and the first four characters after
		// it.
		assertEquals("4012345678901234", Devices.out(node, "pan"));
		assertEquals("2512", Devices.out(node, "validade"));
		pinpad.pinRead(0, "", "op", node);
		assertEquals("041217BA9876FEDC", Devices.out(node, "pinBlock"));
	}
}
