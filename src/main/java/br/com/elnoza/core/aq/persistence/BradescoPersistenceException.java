package br.com.elnoza.core.aq.persistence;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

/**
 * A failure reading or writing persisted data.
 */
@SuppressWarnings("serial")
public class BradescoPersistenceException extends BradescoBranchException {

	/**
	 * Keeps the underlying cause, so the first failure stays in the stack trace.
	 */
	public BradescoPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
