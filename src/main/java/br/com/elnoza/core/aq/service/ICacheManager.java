/*
 * Objects are stored and fetched by a scope plus a String key, and must be Serializable to go in.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.cache.exception.LimiteDiscoException;
import br.com.elnoza.core.cachemanager.enums.TipoEscopo;
import br.com.elnoza.core.cachemanager.uteis.AcessosObjetoCache;

import java.io.Serializable;
import java.util.List;

/**
 * The branch cache: objects kept by scope and key until they expire, with access statistics.
 */
public interface ICacheManager {

	/**
	 * Both insert overloads throw the checked LimiteDiscoException, so every caller must catch or
	 * declare it; the second overload adds an int value and an int time unit.
	 */
	void inserirObjeto(TipoEscopo escopo, String chave, Serializable objeto) throws LimiteDiscoException;

	void inserirObjeto(TipoEscopo escopo, String chave, Serializable objeto, int valor, int unidadeTempo)
			throws LimiteDiscoException;

	void removerObjeto(TipoEscopo escopo, String chave);

	<T> T pegarObjeto(TipoEscopo escopo, String chave);

	String getCacheConfigurationFile();

	List<String> pegarListaChaves(TipoEscopo escopo);

	List<AcessosObjetoCache> pegarListaQuantidadeAcesso(TipoEscopo escopo);

	List<AcessosObjetoCache> pegarListaInatividade(TipoEscopo escopo);

	/**
	 * Takes the same value and unit pair as the timed insert, but no scope or key.
	 */
	void configurarTempoExpurgo(int valor, int unidade);

	void definirTamanhoEscopo(TipoEscopo escopo, long tamanhoEscopo);

	long pegarTamanhoEscopo(TipoEscopo escopo);

	void limparEscopo(TipoEscopo escopo);

	long obterTempoExpiracaoEscopo(TipoEscopo escopo);
}
