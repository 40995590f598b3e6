package br.com.elnoza.branch.servicemanager;

/**
 * Overall state of the service manager, either started or stopped.
 */
public enum ServiceManagerStatus {

	STARTED, STOPPED;

}// end of class
