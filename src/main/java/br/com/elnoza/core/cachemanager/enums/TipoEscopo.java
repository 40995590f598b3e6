package br.com.elnoza.core.cachemanager.enums;

/**
 * The scopes of the branch cache; each becomes a scope of its own, with the expiry the cache settings give it.
 */
public enum TipoEscopo {

	APLICACAO("aplicacao"), SESSAO("sessao"), OPERACAO("operacao");

	private final String nome;

	private TipoEscopo(String nome) {
		this.nome = nome;
	}

	/**
	 * Returns the lower-case name used for the scope, not the constant's name().
	 */
	public String pegarNomeEscopo() {
		return nome;
	}
}
