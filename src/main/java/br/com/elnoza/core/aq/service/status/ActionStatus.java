package br.com.elnoza.core.aq.service.status;

/**
 * State of an action of a service of the bus.
 */
public enum ActionStatus {
	/**
	 * There are two states only. Unlike ServiceStatus, an action has no OCUPADO.
	 */
	DISPONIVEL, INDISPONIVEL;
}
