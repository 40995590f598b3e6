/*
 * Read failure of the serialization manager, with an error code.
 */
package br.com.elnoza.core.aq.service.serializacao.excecoes;

public class LeituraSerializacaoException extends BradescoSerializacaoException {

	private static final long serialVersionUID = 1L;

	public LeituraSerializacaoException(String code, String msg) {
		super(code, msg);
	}

	public LeituraSerializacaoException(String code, Throwable cause) {
		// Takes the cause's message as its own; a null cause throws NullPointerException.
		super(code, cause.getMessage(), cause);
	}

	public LeituraSerializacaoException(String code, String msg, Throwable cause) {
		super(code, msg, cause);
	}
}
