package br.com.elnoza.core.aq.exceptions;

/**
 * A device transaction could not be started.
 */
@SuppressWarnings("serial")
public class InitTransactionException extends BradescoBranchException {

	/**
	 * Always built with a code, since the only constructor takes one.
	 */
	public InitTransactionException(String errorCode, String message) {
		super(errorCode, message);
	}
}
