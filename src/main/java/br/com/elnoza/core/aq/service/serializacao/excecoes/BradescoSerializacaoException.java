package br.com.elnoza.core.aq.service.serializacao.excecoes;

/**
 * A serialization failure with its error code (ERR_IO, ERR_PERM, ... of ISerializationEngine).
 */
public class BradescoSerializacaoException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set by both constructors. It is null if a caller passes null.
	 */
	private final String code;

	public BradescoSerializacaoException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public BradescoSerializacaoException(String code, String msg, Throwable cause) {
		super(msg, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
