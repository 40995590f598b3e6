package br.com.elnoza.branch.serviceImpl.contingencia.exceptions;

/**
 * Representa um exceção resultante da exportação das persistents stores 
 * do Branch para o Shared Memory do Multiplicador.
 *
 *
 */
@SuppressWarnings("serial")
public class BradescoExportException extends BradescoContingencyBranchException{
	
	

	/**
	 * @param errorCode codigo do erro
	 * @param message mensagem descritiva do codigo
	 */
	public BradescoExportException(String errorCode, String message) {
		// Code and message as given.
		super(errorCode, message);
	}

	/**
	 * @param cause the cause (which is saved for later retrieval by the
     *         <code>Throwable.getCause()</code> method).  (A <code>null</code>
     *         value is permitted, and indicates that the cause is nonexistent
     *         or unknown.)
	 */
	public BradescoExportException(Throwable cause) {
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
	public BradescoExportException(String errorCode, Throwable cause) {
		// Explicit code; the message comes from the cause.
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
	public BradescoExportException(String errorCode, String message, Throwable cause) {
		// Code, message and cause all kept as given.
		super(errorCode, message, cause);
	}
	
	

}
