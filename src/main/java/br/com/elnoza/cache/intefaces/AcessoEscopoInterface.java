package br.com.elnoza.cache.intefaces;

import java.util.List;

/**
 * The scopes of a cache: each has a default expiry (ms) and a memory size (bytes).
 */
public interface AcessoEscopoInterface {

	/**
	 * In ServicoCache, calling this again keeps the scope's objects and only sets its expiry.
	 */
	void criarEscopo(String escopo, long tempoExpiracao);

	void definirTamanhoEscopoMemoria(String escopo, long tamanho);

	long obterTamanhoEscopoMemoria(String escopo);

	List<String> obterListaChaves(String escopo);

	void limparEscopo(String escopo);

	long obterTempoExpiracaoEscopo(String escopo);
}
