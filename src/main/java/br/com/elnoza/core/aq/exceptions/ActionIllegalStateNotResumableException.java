/*
 * An ActionNotResumableException subtype built only from an error code and a message.
 */
package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class ActionIllegalStateNotResumableException extends ActionNotResumableException {

	public ActionIllegalStateNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}
}
