/*
 * Checks the contingency cycle: with the line down the station is offline and two local processes
 * are stored. Once the line is back the engine turns OFF. Both messages are then in today's
 * SYNCHRONIZED folder, the host log shows them in the order they were stored, and the station is
 * online.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.serviceImpl.contingencia.enums.ContingencyState;
import br.com.elnoza.core.aq.service.contingencia.IGestorTransacoesLocais;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class SynchronizeMessagesTest {

	@Test
	public void offlineTheStationIsOffAndWhenTheLineIsBackTheMessagesGoToTheHostInOrderAndItIsOnline() throws Exception {
		Contingency.startAndLogOn();
		Contingency.enter();
		final IGestorTransacoesLocais gestor = Contingency.SP.getGestorTransacoesLocais();
		assertFalse(FlatContingencyServiceProvider.getInstance().isBackendAvailable());
		assertFalse(gestor.isOnline());
		assertFalse(gestor.isConnectionOn());
		// Each local process returns the id used as its message file name, <id>.ser.
		final String first = gestor.executarProcessoLocal("SAQUE", null, StoreMessagesTest.node("SAQUE", "valor", "50"));
		final String second = gestor.executarProcessoLocal("EXTRATO", null,
				StoreMessagesTest.node("EXTRATO", "dias", "5"));

		// Bringing the line back up is what the engine is expected to notice before it sends the
		// stored messages and switches OFF.
		Contingency.line(true);
		Contingency.waitFor(() -> ContingencyServiceProvider.getInstance().getContingencyEngine().getState()
				== ContingencyState.OFF);

		final File synchronizedDir = Contingency.today("SYNCHRONIZED");
		assertTrue(new File(synchronizedDir, first + ".ser").isFile());
		assertTrue(new File(synchronizedDir, second + ".ser").isFile());
		// A synchronized message is expected to leave the RECEIVED folder, not be copied from it.
		assertFalse(new File(Contingency.today("RECEIVED"), first + ".ser").exists());
		final String host = new String(Files.readAllBytes(new File("host/host.log").toPath()), StandardCharsets.UTF_8);
		// lastIndexOf finds the newest SAQUE in a log kept across runs, and EXTRATO must appear
		// after it.
		final int saque = host.lastIndexOf("FW SAQUE {valor=50}");
		assertTrue(host, saque >= 0 && host.indexOf("FW EXTRATO {dias=5}", saque) > saque);
		assertTrue(FlatContingencyServiceProvider.getInstance().isBackendAvailable());
		assertTrue(gestor.isOnline());
	}

	@After
	public void lineBack() throws Exception {
		Contingency.line(true);
	}
}
