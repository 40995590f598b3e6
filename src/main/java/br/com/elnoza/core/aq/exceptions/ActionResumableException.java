/*
 * A BradescoBranchException built only from an error code and a message.
 */
package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class ActionResumableException extends BradescoBranchException {

	public ActionResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
