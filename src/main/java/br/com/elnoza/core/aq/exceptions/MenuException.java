/*
 * A BradescoBranchException carrying only a message, so its error code stays null.
 */
package br.com.elnoza.core.aq.exceptions;

@SuppressWarnings("serial")
public class MenuException extends BradescoBranchException {

	public MenuException(String message) {
		super(message);
	}
}
