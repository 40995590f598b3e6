package br.com.elnoza.core.security.permissions.exception;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

/**
 * An action was refused a parameter the user's profiles don't permit.
 */
@SuppressWarnings("serial")
public class ActionParameterPermissionException extends BradescoBranchException {

	/**
	 * The code and message go unchanged to BradescoBranchException.
	 */
	public ActionParameterPermissionException(String errorCode, String message) {
		super(errorCode, message);
	}
}
