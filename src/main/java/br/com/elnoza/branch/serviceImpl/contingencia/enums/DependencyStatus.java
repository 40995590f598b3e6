package br.com.elnoza.branch.serviceImpl.contingencia.enums;

public enum DependencyStatus {
	/**
	 * INITIATED marks a task that is running.
	 */
	INITIATED, // quando a tarefa esta em execução
	/**
	 * ENDED marks a task already executed.
	 */
	ENDED; // quando a tarefa ja foi executada
}
