/*
 * Runs offline transactions through the local transaction manager in contingency mode and checks
 * how they are kept. Each transaction must be stored as its own file in today's RECEIVED folder.
 * The file must not be readable as a plain Java serialized object. A child transaction must be
 * recorded as a dependency of its father in the dependency manager and in dep.xml. An unknown
 * father must be rejected. A storage failure must reach the caller as a RuntimeException. The
 * RECEIVED folder is swapped out and put back within the test, and the @After method runs even
 * when the test fails.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.contingencia.IGestorTransacoesLocais;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class StoreMessagesTest {

	@Test
	public void offlineTransactionsAreStoredEncryptedWithTheirDependency() throws Exception {
		Contingency.startAndLogOn();
		Contingency.enter();
		final IGestorTransacoesLocais gestor = Contingency.SP.getGestorTransacoesLocais();

		final String father = gestor.executarProcessoLocal("DEPOSITO", null, node("DEPOSITO", "valor", "150,00"));
		// Passing the father's returned id makes this message a dependency of the deposit.
		final String child = gestor.executarProcessoLocal("RECIBO", father, node("RECIBO", "via", "2"));

		final File received = Contingency.today("RECEIVED");
		assertTrue(new File(received, father + ".ser").isFile());
		assertTrue(new File(received, child + ".ser").isFile());
		// If the file held a plain serialized object, the stream header would be accepted and fail
		// would report it. An encrypted file makes the constructor throw an IOException instead.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(received, father + ".ser")))) {
			fail("stored in clear: " + in.readObject());
		} catch (IOException encrypted) {
			// not a plain serialized object: the file is encrypted
		}
		// The father's dependency list must hold exactly the child, and nothing else.
		assertEquals(Arrays.asList(child), ContingencyServiceProvider.getInstance().getDepManager().getDependency(father));
		final String deps = new String(Files.readAllBytes(new File(
				"persistent/contingency/dependency/FWK/dep.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(deps, deps.contains("id=\"" + father + "\"") && deps.contains("id=\"" + child + "\""));

		try {
			// The father id 999 was never stored, so the manager must throw, with that id in the
			// message.
			gestor.executarProcessoLocal("RECIBO", "999", node("RECIBO", "via", "3"));
			fail("a father that was never stored was accepted");
		} catch (BradescoBranchException e) {
			assertTrue(e.getMessage().contains("999"));
		}

		final File aside = new File(received.getParentFile(), "RECEIVED.aside");
		assertTrue(received.renameTo(aside));
		// A plain empty file replaces the RECEIVED folder, so storing the next message fails.
		Files.write(received.toPath(), new byte[0]);
		try {
			gestor.executarProcessoLocal("SAQUE", null, node("SAQUE", "valor", "10"));
			fail("a message that could not be stored was taken as stored");
		} catch (RuntimeException e) {
			// The storage exception has to arrive as the cause of the RuntimeException, not be
			// swallowed.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof BradescoMessageStorageException);
		} finally {
			received.delete();
			// Deleting the placeholder file and renaming the folder back restores the RECEIVED
			// folder with the stored messages.
			aside.renameTo(received);
		}
	}

	static IDataServiceNode node(String flow, String field, String value) {
		// The node is named after the flow in lower case and holds one container, named after the
		// flow, with a single simple field.
		final IDataServiceNode node = Contingency.SP.getDataService().createDataServiceNode(flow.toLowerCase());
		node.addContainerObject(flow).addSimpleObject(field, value);
		return node;
	}

	@After
	public void lineBack() throws Exception {
		Contingency.line(true);
	}
}
