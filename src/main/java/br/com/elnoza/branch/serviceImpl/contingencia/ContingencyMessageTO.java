package br.com.elnoza.branch.serviceImpl.contingencia;

import java.io.Serializable;

/**
 * A message kept while the host line is down (the contingency message store writes it with ObjectOutputStream).
 */
public class ContingencyMessageTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
