package br.com.elnoza.cache.intefaces;

import br.com.elnoza.cache.configuracao.ConfiguradorCache;

/**
 * A named cache: its scopes, its objects, its settings and its access statistics.
 */
public interface ServicoCacheInterface {

	/**
	 * In ServicoCache all four return the cache object itself.
	 */
	AcessoEscopoInterface obterAcessoEscopo();

	AcessoObjetoInterface obterAcessoObjeto();

	ConfiguradorCache obterConfiguradorCache();

	EstatisticasInterface obterEstatisticas();
}
