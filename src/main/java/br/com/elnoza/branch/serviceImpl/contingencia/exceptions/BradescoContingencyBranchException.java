package br.com.elnoza.branch.serviceImpl.contingencia.exceptions;

/**
 * Representa um exceção no componente branch
 * 
 */
@SuppressWarnings("serial")
public class BradescoContingencyBranchException extends Exception {

	/**
	 * Starts empty so getCode never returns null unless a null code is passed in explicitly.
	 */
	private String code = "";

	/**
	 * Construtor
	 * 
	 * @param errorCode
	 *            codigo do erro
	 * @param message
	 *            mensagem descritiva do codigo
	 */
	public BradescoContingencyBranchException(String errorCode, String message) {
		super(message);
		this.code = errorCode;
	}

	/**
	 * Construtor
	 * 
	 * @param cause
	 *            a cause (which is saved for later retrieval by the
	 *            <code>Throwable.getCause()</code> method). (A <code>null</code>
	 *            value is permitted, and indicates that the cause is
	 *            nonexistent or unknown.)
	 */
	public BradescoContingencyBranchException(Throwable cause) {
		// Copies the code from a wrapped exception of this type; any other cause leaves the code
		// empty.
		super(cause);
		if (cause instanceof BradescoContingencyBranchException) {
			BradescoContingencyBranchException ex = (BradescoContingencyBranchException) cause;
			this.code = ex.getCode();
		}
	}

	/**
	 * Construtor
	 * 
	 * @param errorCode
	 *            codigo do erro
	 * @param cause
	 *            a cause (which is saved for later retrieval by the
	 *            <code>Throwable.getCause()</code> method). (A <code>null</code>
	 *            value is permitted, and indicates that the cause is
	 *            nonexistent or unknown.)
	 */
	public BradescoContingencyBranchException(String errorCode, Throwable cause) {
		// The message comes from the cause, so it is null when the cause is null.
		super(cause);
		this.code = errorCode;
	}

	/**
	 * Construtor
	 * 
	 * @param errorCode
	 *            codigo do erro
	 * @param message
	 *            mensagem descritiva do codigo
	 * @param cause
	 *            a cause (which is saved for later retrieval by the
	 *            <code>Throwable.getCause()</code> method). (A <code>null</code>
	 *            value is permitted, and indicates that the cause is
	 *            nonexistent or unknown.)
	 */
	public BradescoContingencyBranchException(String errorCode, String message, Throwable cause) {
		// Both message and cause kept as given, with an explicit code.
		super(message, cause);
		this.code = errorCode;
	}

	/**
	 * Recupera o codigo associado a exceção
	 * 
	 * @return codigo da exceção
	 */
	public String getCode() {
		// Returns the code given at construction or copied from a wrapped cause.
		return code;
	}
}
