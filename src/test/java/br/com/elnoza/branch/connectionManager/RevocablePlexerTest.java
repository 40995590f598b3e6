/*
 * Checks the revocable plexer path end to end. With the line up, a PLX0002 request returns code 0.
 * With the line forced down, the same call throws an ActionResumableException carrying NO_LINE
 * instead of returning that code.
 */
package br.com.elnoza.branch.connectionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.ConfigurationManager;
import br.com.elnoza.branch.serviceImpl.Devices;
import br.com.elnoza.branch.serviceImpl.contingencia.Contingency;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.service.IConnectionManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.junit.Test;

/**
 * With UsePlexerRevocableService the connection manager (made after the key is set) sends the plexer messages
 * through the project's Anulacao bus service (target/projects/teste/services/AnulacaoService).
 */
public class RevocablePlexerTest {

	@Test
	public void theRevocablePlexerGoesThroughTheAnulacaoServiceAndThrowsTheCodesTheRegularOneReturns()
			throws Exception {
		final ServiceProvider sp = Devices.started();
		((ConfigurationManager) sp.getConfigurationManager()).setKey("UsePlexerRevocableService", true);
		final IConnectionManager host = sp.getConnectionManager();
		final IDataServiceNode node = Devices.node("anulacao");
		node.addContainerObject("PLX0002").addSimpleObject("CONTA", "0042");

		// With the line up, the call returns 0, the success code.
		assertEquals(0, host.executePlexerProcess("PLX0002", 3, "BP01", node));
		// The finally block brings the line back up, so later tests in the same run do not inherit
		// a down line.
		Contingency.line(false);
		try {
			host.executePlexerProcess("PLX0002", 3, "BP01", node);
			fail("the line down came back as a code");
		} catch (ActionResumableException e) {
			assertEquals("NO_LINE", e.getErrorCode());
		} finally {
			Contingency.line(true);
		}
	}
}
