package br.com.elnoza.core.servicemanager.enums;

/**
 * How the bus keeps the instances of a service: one for all calls, a new one per call, or one started and stopped
 * around each call.
 */
public enum ServiceType {
	SINGLETON, MULTIPLE_INSTANCES, ON_DEMAND;
}
