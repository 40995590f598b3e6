/*
 * Checks that, once the program and its drivers are started, the chip card manager reads the card
 * data from the device's input file and puts the track 2, the PAN and the value of a looked-up tag
 * into the node's OUT container.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.serviceImpl.Devices.actions;
import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;

import org.junit.Test;

public class CardChipManagerTest {

	@Test
	public void braGetTrack2ReadsTheInsertedCard() throws Exception {
		Devices.started();
		// The three strings are joined as lines of devices/cardchip.txt before the card is
		// initialised, so every read below sees them.
		Devices.input("cardchip.txt", "5F2403251231" + "5A084012345678901234" + "57114012345678901234D2512101123456789F");
		final IDataServiceNode node = Devices.node("chip");
		final CardChipManager chip = (CardChipManager) actions().getCardChipManager();

		chip.braInitCard("3B6800000073C84013009000", 12, "op", node);
		chip.braGetTrack2("op", new ContextNodeItem(node));
		assertEquals("4012345678901234=2512101123456789", Devices.out(node, "track2"));
		assertEquals("4012345678901234", Devices.out(node, "pan"));
		chip.braFindTag("5A", (short) 8, "op", node);
		assertEquals("4012345678901234", Devices.out(node, "value"));
	}
}
