/*
 * Checks the serialization manager: an object is read back only by the class that owns it, updated
 * in place, moved to a new folder by an update, and deleted, after which a read fails with
 * ERR_FILE. A second test checks that read-only permission blocks deletion and that an object
 * stored with a key does not show its text on disk.
 */
package br.com.elnoza.branch.serviceImpl.serializacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.service.serializacao.IGestorSerializacao;
import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.PermissoesSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.BradescoSerializacaoException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;

import org.junit.Test;

public class GestorSerializacaoTest {

	/**
	 * Builds the settings each call needs: the owning class, the folder and, by default, every
	 * permission.
	 */
	private static InfoSerializacao info(Class<?> owner, String dir) {
		final InfoSerializacao info = new InfoSerializacao();
		info.setProprietario(owner);
		info.setDir(dir);
		info.setPermissoes(EnumSet.allOf(PermissoesSerializacao.class));
		return info;
	}

	/**
	 * Returns the error code of a read that must fail; fail throws first, so the null at the end
	 * is never reached.
	 */
	private static String codeOfRead(IGestorSerializacao gestor, String id, InfoSerializacao info) {
		try {
			gestor.lerObjeto(id, info);
			fail("lido");
		} catch (BradescoSerializacaoException e) {
			return e.getCode();
		}
		return null;
	}

	@Test
	public void anObjectIsReadBackByItsOwnerOnlyUpdatedMovedAndDeleted() throws Exception {
		final IGestorSerializacao gestor = ServiceProvider.getInstance().getGestorSerializacao();
		final InfoSerializacao info = info(GestorSerializacaoTest.class, "caixa");
		// nanoTime keeps each run's id unique, so files left by earlier runs do not clash.
		final String id = "fechamento" + System.nanoTime();
		gestor.serializarObjeto(id, "saldo 100,00", info);

		assertEquals("saldo 100,00", gestor.lerObjeto(id, info));
		// Same folder and id but a different owner class, which is refused with ERR_OWNER.
		assertEquals("ERR_OWNER", codeOfRead(gestor, id, info(String.class, "caixa")));

		gestor.atualizarObjeto(id, "saldo 250,00", info);
		assertEquals("saldo 250,00", gestor.lerObjeto(id, info));

		// Setting novoDir on an update moves the file: it is gone from caixa and read from
		// arquivo.
		info.setNovoDir("arquivo");
		gestor.atualizarObjeto(id, "saldo 250,00", info);
		final File root = new File(ServiceProvider.getInstance().getConfigurationManager().getSerializationPath());
		assertFalse(new File(root, "caixa/" + id + ".ser").exists());
		assertEquals("saldo 250,00", gestor.lerObjeto(id, info(GestorSerializacaoTest.class, "arquivo")));

		gestor.deletarObjeto(id, info(GestorSerializacaoTest.class, "arquivo"));
		assertEquals("ERR_FILE", codeOfRead(gestor, id, info(GestorSerializacaoTest.class, "arquivo")));
	}

	@Test
	public void anObjectWithoutDeletePermissionIsNotDeletedAndAnEncryptedOneIsUnreadableOnDisk() throws Exception {
		final IGestorSerializacao gestor = ServiceProvider.getInstance().getGestorSerializacao();
		final InfoSerializacao info = info(GestorSerializacaoTest.class, "cifrado");
		// Only LER is allowed, so the delete below must fail with ERR_PERM while the read still
		// works.
		info.setPermissoes(EnumSet.of(PermissoesSerializacao.LER));
		info.setChaveCriptografia("chave-123");
		final String id = "senha" + System.nanoTime();
		gestor.serializarObjeto(id, "segredo", info);

		try {
			gestor.deletarObjeto(id, info);
			fail("deletado");
		} catch (BradescoSerializacaoException e) {
			assertEquals("ERR_PERM", e.getCode());
		}
		assertEquals("segredo", gestor.lerObjeto(id, info));
		final File root = new File(ServiceProvider.getInstance().getConfigurationManager().getSerializationPath());
		final byte[] onDisk = Files.readAllBytes(new File(root, "cifrado/" + id + ".ser").toPath());
		// ISO-8859-1 maps each byte to one character, so any plain copy of the text in the file
		// would be found.
		assertFalse(new String(onDisk, StandardCharsets.ISO_8859_1).contains("segredo"));
	}
}
