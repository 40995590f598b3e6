package br.com.elnoza.core.aq.service;

/**
 * The teller's logon.
 */
public interface ISecurityManager {

	/** The mechanism of the last logon, or null when no one has logged on. */
	ILoginMechanism getLastLoginMechanism();
}
