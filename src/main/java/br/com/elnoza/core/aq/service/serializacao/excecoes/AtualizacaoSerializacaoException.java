/*
 * Update failure of the serialization manager, with an error code and message.
 */
package br.com.elnoza.core.aq.service.serializacao.excecoes;

public class AtualizacaoSerializacaoException extends BradescoSerializacaoException {

	private static final long serialVersionUID = 1L;

	public AtualizacaoSerializacaoException(String code, String msg) {
		super(code, msg);
	}
}
