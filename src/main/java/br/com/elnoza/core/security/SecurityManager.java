package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.service.ILoginMechanism;
import br.com.elnoza.core.aq.service.ISecurityManager;

/**
 * The teller's logon.
 */
public class SecurityManager implements ISecurityManager {

	private volatile ILoginMechanism lastLoginMechanism;

	public ILoginMechanism getLastLoginMechanism() {
		return lastLoginMechanism;
	}
}
