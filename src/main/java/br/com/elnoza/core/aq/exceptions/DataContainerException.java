package br.com.elnoza.core.aq.exceptions;

/**
 * The data a bean names is not in its node.
 */
public class DataContainerException extends BradescoBranchException {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed message and no code, so getErrorCode returns null.
	 */
	public DataContainerException() {
		super("Dado n\u00e3o encontrado no n\u00f3.");
	}
}
