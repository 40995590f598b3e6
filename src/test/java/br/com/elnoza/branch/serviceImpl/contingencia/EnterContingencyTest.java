package br.com.elnoza.branch.serviceImpl.contingencia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class EnterContingencyTest {

	@Test
	public void aHostCallFailingForTheLineTurnsTheContingencyOn() throws Exception {
		Contingency.startAndLogOn();
		assertTrue(Contingency.SP.getGestorTransacoesLocais().isOnline());

		Contingency.enter();

		assertFalse(FlatContingencyServiceProvider.getInstance().isBackendAvailable());
		assertFalse(Contingency.SP.getGestorTransacoesLocais().isOnline());
		assertFalse(Contingency.SP.getGestorTransacoesLocais().isConnectionOn());
	}

	@After
	public void lineBack() throws Exception {
		Contingency.line(true);
	}
}
