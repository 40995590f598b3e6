/*
 * Lifecycle hook that creates a ChangeIp and calls initChangeIp at system initialization; the
 * post-logon hook does nothing.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.branch.changeip.ChangeIp;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;

public class ChangeIpService {
	/**
	 * Inicializacao
	 */
	@InitializationLifecycle
	public void init() {
		ChangeIp changeIp = new ChangeIp();
		changeIp.initChangeIp();
	}

	/**
	 * Pos Login
	 */
	@PosLogonLifecycle
	public void posLogin() {
		// NOP
	}

}
