/*
 * Deletion failure of the serialization manager, with an error code.
 */
package br.com.elnoza.core.aq.service.serializacao.excecoes;

public class DelecaoSerializacaoException extends BradescoSerializacaoException {

	private static final long serialVersionUID = 1L;

	public DelecaoSerializacaoException(String code, String msg) {
		super(code, msg);
	}

	public DelecaoSerializacaoException(String code, Throwable cause) {
		// The message is taken from the cause, so a null cause throws NullPointerException.
		super(code, cause.getMessage(), cause);
	}
}
