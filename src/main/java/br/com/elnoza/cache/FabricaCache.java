/*
 * Each call builds a new, separate ServicoCache from the name and audit settings, so two calls
 * never share scopes, objects or counters.
 */
package br.com.elnoza.cache;

import br.com.elnoza.cache.auditoria.configuracao.ConfiguradorAuditoria;
import br.com.elnoza.cache.componente.ServicoCache;
import br.com.elnoza.cache.intefaces.ServicoCacheInterface;

/**
 * Makes a cache with its audit log.
 */
public class FabricaCache {

	public ServicoCacheInterface fabricarServicoCache(String nome, ConfiguradorAuditoria auditoria) {
		return new ServicoCache(nome, auditoria);
	}
}
