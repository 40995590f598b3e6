package br.com.elnoza.cache.exception;

//Classe que trata a excessão ao ultrapassar o limite de armazenagem de disco;
public class LimiteDiscoException extends Exception {

	/**
	 * Fixed version; bump it if serialized fields of this exception change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Message only; no cause is chained, so callers lose the original stack.
	 */
	public LimiteDiscoException(String mensagem){
		super(mensagem);
	}
	
}
