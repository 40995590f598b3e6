package br.com.elnoza.core.aq.service;

/**
 * The security service: which login mechanism the teller logged on with.
 */
public interface ISecurityManager {

	/** The mechanism of the last logon; null while nobody has logged on. */
	ILoginMechanism getLastLoginMechanism();
}
