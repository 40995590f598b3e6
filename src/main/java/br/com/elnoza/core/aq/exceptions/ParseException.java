package br.com.elnoza.core.aq.exceptions;

/**
 * A value of a bean that can't be read in its format.
 */
public class ParseException extends BradescoBranchException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, unlike java.text.ParseException of the same simple name.
	 */
	public ParseException(String message) {
		super(message);
	}
}
