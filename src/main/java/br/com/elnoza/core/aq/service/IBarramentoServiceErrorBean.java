package br.com.elnoza.core.aq.service;

/**
 * An error of the service bus, with its code and text, as put in a context's RETURN/MESSAGES.
 */
public interface IBarramentoServiceErrorBean {

	/**
	 * The code identifies the error; getText is its readable description.
	 */
	String getCode();

	String getText();
}
