package br.com.elnoza.branch.contingencia.mechanism;

import br.com.elnoza.branch.serviceImpl.contingencia.beans.DependencyManagerInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MenuInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MessageStorageInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SecurityInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SynchronizerManagerInfo;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;

/**
 * Interface para o bean que contera informacoes de contingencia de cada
 * mecanismo de contingencia implementado pelo sistema. Cada implementacao deste
 * mecanismo tera as configuracoes relativas ao mecanismo em si, que nao serao
 * necessariamente as mesmas que as de outras implementacoes
 * 
 */
public interface IMechanismInfo {
	
	/**
	 * Retorna as informacoes do mecanismo de sondagem
	 * 
	 * @return
	 */
	public ProbeInfo getProbeInfo ();
	
	/**
	 * Retorna o mecanismo de armazenamento de msgs
	 * 
	 * @return
	 */
	public MessageStorageInfo getMessageStorageInfo ();
	
	/**
	 * Retorna informacoes do mecanismo de sincronizacao
	 * 
	 * @return
	 */
	public SynchronizerManagerInfo getSynchronizerInfo ();
	
	/**
	 * Returns the configuration of the dependency manager for this mechanism.
	 */
	public DependencyManagerInfo getDependencyInfo ();
	
	public MenuInfo getMenuInfo();
	
	/**
	 * Alias that tells this mechanism apart from the other implementations.
	 */
	public String getAlias ();
	
	public SecurityInfo getSecurityInfo();
	
	/**
	 * Gives read-only access to the utils set through IMechanismBuilder.setUtils.
	 */
	public IContingencyUtils getUtils();
}
