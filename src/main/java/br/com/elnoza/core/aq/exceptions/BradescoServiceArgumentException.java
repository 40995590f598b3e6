package br.com.elnoza.core.aq.exceptions;

/**
 * Arguments that do not fit an action's method.
 */
@SuppressWarnings("serial")
public class BradescoServiceArgumentException extends BradescoServiceException {

	/**
	 * cause keeps the failure behind the mismatch of the arguments.
	 */
	public BradescoServiceArgumentException(String errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}
}
