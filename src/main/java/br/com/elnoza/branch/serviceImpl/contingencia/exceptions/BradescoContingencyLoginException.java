package br.com.elnoza.branch.serviceImpl.contingencia.exceptions;

/**
 * Representa uma exceção resultante da tentativa de realizar o login com sucesso 
 * em um determinado multiplicador.
 *
 *
 */
@SuppressWarnings("serial")
public class BradescoContingencyLoginException extends BradescoContingencyBranchException{

	/**
	 * @param errorCode codigo do erro
	 * @param message mensagem descritiva do codigo
	 */
	public BradescoContingencyLoginException(String errorCode, String message) {
		// Code and message as given.
		super(errorCode, message);
	}

	/**
	 * @param cause the cause (which is saved for later retrieval by the
     *         <code>Throwable.getCause()</code> method).  (A <code>null</code>
     *         value is permitted, and indicates that the cause is nonexistent
     *         or unknown.)
	 */
	public BradescoContingencyLoginException(Throwable cause) {
		// Wrapping another contingency exception keeps its code, through the parent constructor.
		super(cause);
	}

	/**
	 * @param errorCode codigo do erro
	 * @param cause the cause (which is saved for later retrieval by the
     *         <code>Throwable.getCause()</code> method).  (A <code>null</code>
     *         value is permitted, and indicates that the cause is nonexistent
     *         or unknown.)
	 */
	public BradescoContingencyLoginException(String errorCode, Throwable cause) {
		// Explicit code with a cause; the message comes from the cause.
		super(errorCode, cause);
	}

	/**
	 * @param errorCode codigo do erro
	 * @param message mensagem descritiva do codigo
	 * @param cause the cause (which is saved for later retrieval by the
     *         <code>Throwable.getCause()</code> method).  (A <code>null</code>
     *         value is permitted, and indicates that the cause is nonexistent
     *         or unknown.)
	 */
	public BradescoContingencyLoginException(String errorCode, String message, Throwable cause) {
		// Code, message and cause all kept as given.
		super(errorCode, message, cause);
	}
	
	

}
