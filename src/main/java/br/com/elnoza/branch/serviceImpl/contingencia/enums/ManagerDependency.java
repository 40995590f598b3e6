/*
 * String constants for the contingency dependency manager: lowercase keys, the text forms of true
 * and false, and Portuguese error messages. Messages ending in ": " expect a detail to be
 * appended. Each constant holds its text, returned by getValue.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.enums;

/**
 * Implementa constantes necessarias ao gerenciador de dependencia do sistema de
 * contingencia
 * 
 */

public enum ManagerDependency {
	CONTINGENCY("contingency"), // contigencia
	TRANSACTION("transaction"), // transação
	DEPENDENCY("dependency"), // dependencia
	ID("id"), // identificador
	OPEN("open"), // aberto
	TRUE("true"),
	FALSE("false"),
	FATHERVALUEBLANC("O valor do id da transa\u00e7\u00e3o ou pai n\u00e3o pode ser branco ou nulo"),
	OPENFILEERROR("Erro ao abrir arquivo: "),
	SAVEFILEERROR("Erro ao salvar arquivo: "),
	EXECUTEFILEERROR("Erro ao processar arquivo: "),
	BLANKFATHER("O id da transa\u00e7\u00e3o n\u00e3o pode ser branco ou nulo"),
	EXECUTEMAPERROR("Erro ao processar map: ");

	private String value;
	
	private ManagerDependency(String value) {
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
}
