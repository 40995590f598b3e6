/*
 * Sets an ADP variable through one node and reads it back through another; a variable never set
 * reads as an empty string.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IVanguardaManager;

import org.junit.Test;

public class VanguardaManagerTest {

	@Test
	public void anADPVariableSetOnTheAB2ProgramIsReadBack() {
		final IVanguardaManager vanguarda = Devices.started().getVanguardaManager();

		vanguarda.setADPVariable(Devices.node("adp"), "CODIGO_AGENCIA", "01234");
		assertEquals("01234", vanguarda.getADPVariable(Devices.node("adp2"), "CODIGO_AGENCIA"));
		assertEquals("", vanguarda.getADPVariable(Devices.node("adp3"), "NAO_DEFINIDA"));
	}
}
