/*
 * Runs the three system phases, then fires the pre-logoff phase twice: with caixa.aberto true
 * exactly one Cancel comes back, its message starting with "Caixa Aberto", and with the property
 * false no veto is returned at all.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.systemservice.annotations.PreLogoffLifecycle;
import br.com.elnoza.core.systemservice.util.Cancel;

import java.util.List;

import org.junit.Test;

public class CTCXServiceTest {

	@Test
	public void anOpenCashVetoesTheLogoffThroughTheBusService() {
		ServerSystem.init();
		ServerSystem.initialization();
		ServerSystem.load();

		System.setProperty("caixa.aberto", "true");
		final List<Object> vetoes = ServerSystem.fire(PreLogoffLifecycle.class);
		assertEquals(1, vetoes.size());
		assertTrue(((Cancel) vetoes.get(0)).getMessage().startsWith("Caixa Aberto"));

		System.setProperty("caixa.aberto", "false");
		assertTrue(ServerSystem.fire(PreLogoffLifecycle.class).isEmpty());
	}
}
