/*
 * Builds a temporary tree holding one source file and saves that file through the file manager
 * under the key extratos into destino/dia. It then checks the copy is listed for that key, found
 * by full name and by part of the name, and read back with its content.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IFileManager;
import br.com.elnoza.core.serviceImpl.filemanager.BasicFileBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class GestorArquivosTest {

	@Test
	public void aFileIsSavedToAFolderListedForTheOperationAndFoundThere() throws Exception {
		final File base = Files.createTempDirectory("arquivos").toFile();
		final File origem = new File(base, "origem");
		final File destino = new File(base, "destino/dia");
		origem.mkdirs();
		destino.mkdirs();
		Files.write(new File(origem, "extrato.txt").toPath(), "saldo".getBytes(StandardCharsets.UTF_8));
		final GestorArquivos gestor = GestorArquivos.getInstance();

		assertEquals(IFileManager.OK, gestor.salvarArquivo(null, "extratos",
				new BasicFileBean(new File(origem, "extrato.txt").getPath()), new BasicFileBean(destino.getPath())));
		// A missing source is reported as NAO_ENCONTRADO, not thrown.
		assertEquals(IFileManager.NAO_ENCONTRADO,
				gestor.verificarOrigem(new BasicFileBean(new File(origem, "falta.txt").getPath())));

		final File copia = new File(destino, "extrato.txt");
		assertEquals(copia.getPath(), gestor.getBasicFileBeans(null, "extratos").get(0).getPath());
		// Two matches under base: the source in origem and the saved copy in destino/dia.
		assertEquals(2, gestor.pesquisarArquivosPorNomeCompletoRecursivamente(base.getPath(), "extrato.txt").size());
		assertEquals(Arrays.asList(copia), gestor.pesquisarArquivosPorParteDoNome(destino.getPath(), "extr"));
		assertEquals("saldo", new String(Files.readAllBytes(gestor.lerArquivo(new BasicFileBean(copia.getPath()))
				.toPath()), StandardCharsets.UTF_8));
	}
}
