package br.com.elnoza.core.aq.exceptions;

import java.text.MessageFormat;

/**
 * A failure of the architecture; the message's {0}, {1}... placeholders take the given values.
 */
public class BradescoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BradescoException(String message, Object[] params) {
		// Without params the message is kept raw, so its quotes and braces need no escaping.
		super(params == null || params.length == 0 ? message : MessageFormat.format(message, params));
	}
}
