/*
 * Runs a full transfer through the bits manager: create a job, add a file given by URI, then
 * resume. Results are read from the context's BITS-OUTPUT container, and the copied content is
 * compared.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.serviceImpl.Devices.actions;
import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.contextImpl.OperationContextImpl;
import br.com.elnoza.core.contextImpl.items.ContainerItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class BitsManagerTest {

	@Test
	public void aResumedJobCopiesItsFiles() throws Exception {
		Devices.started();
		final File remote = new File("bits/remote.txt");
		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), "tabela de tarifas".getBytes(StandardCharsets.UTF_8));
		final File local = new File("bits/local/tarifas.txt");
		// Deleted first, so the content check proves that this run wrote the file.
		local.delete();
		final IContext ctx = new OperationContextImpl(Devices.node("bits"));
		final BitsManager bits = (BitsManager) actions().getBitsManager();

		bits.createJob("tarifas", ctx);
		// createJob writes the new job's guid into the context, and every later call is keyed by
		// it.
		final String guid = output(ctx, "guid");
		bits.addFile(remote.toURI().toString(), local.getPath(), guid, ctx);
		bits.resumeJob(guid, ctx);
		assertEquals("TRANSFERRED", output(ctx, "status"));
		bits.getProgressBytesTransferred(guid, ctx);
		// 17 is the byte length of tabela de tarifas in UTF-8: 6 + 1 + 2 + 1 + 7.
		assertEquals("17", output(ctx, "bytesTransferred"));
		assertEquals("tabela de tarifas", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	private static String output(IContext ctx, String key) {
		return ((ContainerItem) ctx.getContainerItem("BITS-OUTPUT")).getWrappedObject().getSimpleObject(key).getValue();
	}
}
