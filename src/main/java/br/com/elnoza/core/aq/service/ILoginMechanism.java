package br.com.elnoza.core.aq.service;

/**
 * A way of logging on (the host, the contingency), by name.
 */
public interface ILoginMechanism {

	String getName();
}
