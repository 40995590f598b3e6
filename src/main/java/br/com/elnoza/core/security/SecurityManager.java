package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.service.ILoginMechanism;
import br.com.elnoza.core.aq.service.ISecurityManager;

/**
 * The security service. The logon records here the mechanism it used.
 */
public class SecurityManager implements ISecurityManager {

	private ILoginMechanism lastLoginMechanism;

	public synchronized ILoginMechanism getLastLoginMechanism() {
		return lastLoginMechanism;
	}
}
