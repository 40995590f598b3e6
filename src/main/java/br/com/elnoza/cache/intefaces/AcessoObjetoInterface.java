package br.com.elnoza.cache.intefaces;

import br.com.elnoza.cache.exception.LimiteDiscoException;

import java.io.Serializable;

/**
 * The objects of a cache, by scope and key.
 */
public interface AcessoObjetoInterface {

	/** Kept for the scope's expiry time. */
	void inserirObjeto(String escopo, String chave, Serializable objeto) throws LimiteDiscoException;

	/** Kept for tempoExpiracao ms. */
	void inserirObjeto(String escopo, String chave, Serializable objeto, long tempoExpiracao)
			throws LimiteDiscoException;

	/**
	 * An absent key is ignored. An unknown scope throws IllegalArgumentException in ServicoCache.
	 */
	void removerObjeto(String escopo, String chave);

	/** The object, or null when absent or expired. */
	Object obterObjeto(String escopo, String chave);
}
