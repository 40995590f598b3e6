/*
 * Carries an optional error code and an optional list of message parameters beside the
 * RuntimeException message and cause. The parameter constructors chain toward the four-argument
 * list-and-cause constructor. The other constructors set the code directly or leave it null.
 */
package br.com.elnoza.core.aq.exceptions;

import java.util.Collections;
import java.util.List;

/**
 * Base of the architecture's unchecked exceptions: a message with an optional error code.
 */
@SuppressWarnings("serial")
public class BradescoBranchException extends RuntimeException {

	/**
	 * Stays null when one of the two message-only constructors is used.
	 */
	private String errorCode;

	/**
	 * Null unless a parameter constructor was used.
	 */
	private List<String> params;

	public BradescoBranchException(String message) {
		super(message);
	}

	public BradescoBranchException(String message, Throwable cause) {
		super(message, cause);
	}

	public BradescoBranchException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public BradescoBranchException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/** With the parameters of the message (e.g. the name that was not found). */
	public BradescoBranchException(String errorCode, String message, List<String> params) {
		// Chains with a null cause.
		this(errorCode, message, params, null);
	}

	public BradescoBranchException(String errorCode, String message, List<String> params, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
		this.params = params;
	}

	public BradescoBranchException(String errorCode, String message, String param) {
		this(errorCode, message, param, null);
	}

	public BradescoBranchException(String errorCode, String message, String param, Throwable cause) {
		// Wraps the single parameter in an immutable one-element list, so a null param yields a
		// list holding null rather than a null list.
		this(errorCode, message, Collections.singletonList(param), cause);
	}

	public List<String> getParams() {
		return params;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
