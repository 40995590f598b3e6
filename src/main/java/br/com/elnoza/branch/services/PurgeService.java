/*
 * Creates a PurgeManager from the service provider at initialization and a PurgeBradescoMedia
 * before logon; both are only kept in fields.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.branch.serviceImpl.purge.PurgeBradescoMedia;
import br.com.elnoza.branch.serviceImpl.purge.PurgeManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogonLifecycle;

public class PurgeService {
	
	PurgeManager purgeManager;
	PurgeBradescoMedia purgeBradescoMedia;

	/**
	 * Inicializacao do servico PurgueService
	 */
	@InitializationLifecycle
	public void init(){
		purgeManager = new PurgeManager(ServiceProvider.getInstance());
	}
	
	@PreLogonLifecycle
	public void preLogon(){
		purgeBradescoMedia = new PurgeBradescoMedia(ServiceProvider.getInstance());
	}
}
