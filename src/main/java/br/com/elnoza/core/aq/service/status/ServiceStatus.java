package br.com.elnoza.core.aq.service.status;

/**
 * State of a service of the bus.
 */
public enum ServiceStatus {
	/**
	 * Unlike ActionStatus, a service also has OCUPADO besides started and stopped.
	 */
	INICIADO, PARADO, OCUPADO;
}
