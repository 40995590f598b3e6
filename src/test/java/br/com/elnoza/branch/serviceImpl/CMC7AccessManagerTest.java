/*
 * Checks that readCMC7 reads a cheque line from the input file cmc7.txt, returns 0 and fills the
 * node's fields.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.serviceImpl.Devices.actions;
import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import org.junit.Test;

public class CMC7AccessManagerTest {

	@Test
	public void readCMC7SplitsTheChequeLineIntoItsFields() throws Exception {
		Devices.started();
		Devices.input("cmc7.txt", "<23712341<0180001235>200001234566:");
		final IDataServiceNode node = Devices.node("cheque");

		assertEquals("0", ((CMC7AccessManager) actions().getCMC7AccessManager()).readCMC7("op", node));
		// The expected values sit inside the line: 237 and 1234 in the first group, 000123 in the
		// second, and 012345 and 6 in the third.
		assertEquals("237", node.getSimpleObject("banco").getValue());
		assertEquals("1234", node.getSimpleObject("agencia").getValue());
		assertEquals("000123", node.getSimpleObject("numeroCheque").getValue());
		assertEquals("012345", node.getSimpleObject("conta").getValue());
		assertEquals("6", node.getSimpleObject("digitoConta").getValue());
	}
}
