/*
 * Insertion failure of the serialization manager, with an error code.
 */
package br.com.elnoza.core.aq.service.serializacao.excecoes;

public class InsercaoSerializacaoException extends BradescoSerializacaoException {

	private static final long serialVersionUID = 1L;

	public InsercaoSerializacaoException(String code, String msg) {
		super(code, msg);
	}

	public InsercaoSerializacaoException(String code, String msg, Throwable cause) {
		super(code, msg, cause);
	}

	/**
	 * Rewraps another serialization failure as an insertion failure, keeping its code and message
	 * and chaining it as the cause.
	 */
	public InsercaoSerializacaoException(BradescoSerializacaoException e) {
		super(e.getCode(), e.getMessage(), e);
	}
}
