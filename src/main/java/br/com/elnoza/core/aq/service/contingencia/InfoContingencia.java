package br.com.elnoza.core.aq.service.contingencia;

import br.com.elnoza.core.aq.service.IOperation;

/**
 * What an operation tells of a transaction it stores while the host line is down: its nature, description and the
 * operation itself.
 */
public class InfoContingencia {

	private final String natureza;

	private final String descricao;

	private final IOperation operacao;

	/**
	 * All three values are final and set only here. None is checked for null, so any getter may
	 * return null.
	 */
	public InfoContingencia(String natureza, String descricao, IOperation operacao) {
		this.natureza = natureza;
		this.descricao = descricao;
		this.operacao = operacao;
	}

	public String getNatureza() {
		return natureza;
	}

	public String getDescricao() {
		return descricao;
	}

	public IOperation getOperacao() {
		return operacao;
	}
}
