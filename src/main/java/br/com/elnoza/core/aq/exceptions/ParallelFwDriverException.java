package br.com.elnoza.core.aq.exceptions;

/**
 * An error of a parallel FW flow's bookkeeping: PFWD_NOT_FOUND (unknown id), PFWD_END_EXCEPTION (the flow ended by
 * an exception).
 */
@SuppressWarnings("serial")
public class ParallelFwDriverException extends BradescoBranchException {

	/**
	 * The code doubles as the message, e.g. PFWD_NOT_FOUND for both.
	 */
	public ParallelFwDriverException(String errorCode) {
		super(errorCode, errorCode);
	}
}
