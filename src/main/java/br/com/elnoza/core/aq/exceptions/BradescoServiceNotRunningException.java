/*
 * A BradescoServiceException subtype built from an error code and a message, adding no state of
 * its own.
 */
package br.com.elnoza.core.aq.exceptions;

/**
 * A service that is stopped.
 */
@SuppressWarnings("serial")
public class BradescoServiceNotRunningException extends BradescoServiceException {

	public BradescoServiceNotRunningException(String errorCode, String message) {
		super(errorCode, message);
	}
}
