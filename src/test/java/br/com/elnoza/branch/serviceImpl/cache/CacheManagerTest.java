/*
 * Checks the cache scopes. Objects in the operation scope come back until the scope's expiry time
 * passes, with their reads counted. In the session scope, objects beyond the size set for it are
 * written to disk, the earliest in the inactivity list first, and are still read back.
 */
package br.com.elnoza.branch.serviceImpl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.aq.service.ICacheManager;
import br.com.elnoza.core.cachemanager.enums.TipoEscopo;
import br.com.elnoza.core.cachemanager.uteis.AcessosObjetoCache;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CacheManagerTest {

	@Test
	public void anObjectComesBackUntilItsScopeExpiresAndItsAccessesAreCounted() throws Exception {
		final ICacheManager cache = ServiceProvider.getInstance().getCacheManager();
		cache.inserirObjeto(TipoEscopo.OPERACAO, "saldo", "1.234,56");
		cache.inserirObjeto(TipoEscopo.OPERACAO, "conta", "12345-6");

		assertEquals("1.234,56", cache.pegarObjeto(TipoEscopo.OPERACAO, "saldo"));
		// Two reads of saldo and one of conta make the counts 2 and 1 checked below.
		assertEquals("1.234,56", cache.pegarObjeto(TipoEscopo.OPERACAO, "saldo"));
		assertEquals("12345-6", cache.pegarObjeto(TipoEscopo.OPERACAO, "conta"));
		final List<AcessosObjetoCache> acessos = cache.pegarListaQuantidadeAcesso(TipoEscopo.OPERACAO);
		assertEquals("saldo", acessos.get(0).getChave());
		assertEquals(2, acessos.get(0).getQuantidadeAcessos());
		assertEquals(1, acessos.get(1).getQuantidadeAcessos());
		// The sleep below is 100 longer than this expiry, so both keys should be gone afterwards.
		assertEquals(1000, cache.obterTempoExpiracaoEscopo(TipoEscopo.OPERACAO));
		// the scope size comes from the machine's memory (sigar), not from the 20 MB fallback
		assertTrue(cache.pegarTamanhoEscopo(TipoEscopo.OPERACAO) > 20L * 1024 * 1024);

		Thread.sleep(1100);
		assertNull(cache.pegarObjeto(TipoEscopo.OPERACAO, "saldo"));
		assertEquals(Collections.emptyList(), cache.pegarListaChaves(TipoEscopo.OPERACAO));
	}

	@Test
	public void objectsOverTheScopeSizeGoToDiskLongestUnusedFirstAndStillComeBack() throws Exception {
		final ICacheManager cache = ServiceProvider.getInstance().getCacheManager();
		// With a size of 1000, the two 600-byte arrays total 1200, so one must go to disk; a,
		// inserted first, is expected to be the one written.
		cache.definirTamanhoEscopo(TipoEscopo.SESSAO, 1000);
		cache.inserirObjeto(TipoEscopo.SESSAO, "a", new byte[600]);
		cache.inserirObjeto(TipoEscopo.SESSAO, "b", new byte[600]);

		final List<AcessosObjetoCache> inativos = cache.pegarListaInatividade(TipoEscopo.SESSAO);
		assertEquals(Arrays.asList(true, false), Arrays.asList(inativos.get(0).isObjetoSerializado(),
				inativos.get(1).isObjetoSerializado()));
		// a is read back from disk at its full 600 bytes.
		assertEquals(600, ((byte[]) cache.pegarObjeto(TipoEscopo.SESSAO, "a")).length);
		// Emptied so the session scope starts empty for any later test.
		cache.limparEscopo(TipoEscopo.SESSAO);
	}
}
