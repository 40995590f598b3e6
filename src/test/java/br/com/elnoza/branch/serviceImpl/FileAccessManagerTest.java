/*
 * Checks how the file access manager locks a file between two operations: while one holds write
 * access to caixa.dat, a read-only request from another returns 1, and once the writer releases it
 * the same request returns 0.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IFileAccessManager;
import br.com.elnoza.core.aq.service.IOperation;

import java.io.File;

import teste.operacoes.TesteOperation;

import org.junit.Test;

public class FileAccessManagerTest {

	@Test
	public void aFileWrittenByOneOperationIsReadByAnotherOnlyAfterRelease() {
		final IFileAccessManager files = Devices.started().getFileAccessManager();
		final IOperation writer = new TesteOperation(null);
		final IOperation reader = new TesteOperation(null);
		final File file = new File("caixa.dat");

		assertEquals(0, files.getFullAccessToWrite(writer, file));
		assertEquals(1, files.getAccessToReadOnly(reader, file));
		assertEquals(0, files.releaseFileAccess(writer, file));
		assertEquals(0, files.getAccessToReadOnly(reader, file));
	}
}
