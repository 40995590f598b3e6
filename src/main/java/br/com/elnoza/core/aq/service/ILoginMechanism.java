package br.com.elnoza.core.aq.service;

/**
 * A way of logging on (host, contingency, ...).
 */
public interface ILoginMechanism {

	String getName();
}
