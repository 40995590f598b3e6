package br.com.elnoza.branch.contingencia.mechanism;

import br.com.elnoza.branch.contingencia.IDependencyManager;
import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.contingencia.ISynchronizationManager;

/**
 * Handler/Gerenciador dos mecanismos de contingencia em uma camada vertical
 * 
 * 
 * 
 */
public interface IMechanismManager {
	
	/**
	 * Retorna o mecanismo atualmente utilizado para fazer a sondagem de conexao
	 * 
	 * @return
	 */
	public IMechanismInfo getCurrentMechanismInfo();
	
	/**
	 * Retorna o armazenador de msgs
	 * 
	 * @return
	 */
	public IMessageStorage getCurrentMessageStorage ();
	
	/**
	 * Retornao sincronizador
	 * 
	 * @return
	 */
	public ISynchronizationManager getCurrentSynchronizationManager();
	
	/**
	 * Returns the dependency manager of the mechanism now in use, alongside the storage and
	 * synchronizer.
	 */
	public IDependencyManager getCurrentDependencyManager();
}
