/*
 * Declares a write-and-read contract for assembling one contingency mechanism's configuration. It
 * covers an alias plus beans for message storage, probing, synchronization, dependencies, menu and
 * security, and a utilities object. Each setter has a matching getter, though two pairs differ in
 * name: setMessageStorageInfo pairs with getMessageInfo, and setSynchronizerInfo pairs with
 * getSynInfo.
 */
package br.com.elnoza.branch.contingencia.mechanism;

import br.com.elnoza.branch.serviceImpl.contingencia.beans.DependencyManagerInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MenuInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MessageStorageInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SecurityInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SynchronizerManagerInfo;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;

public interface IMechanismBuilder {
	
	public void setAlias (String alias);
	
	public void setMessageStorageInfo (MessageStorageInfo msgInfo);
	
	public void setProbeInfo (ProbeInfo probe);
	
	public void setSynchronizerInfo (SynchronizerManagerInfo synInfo);
	
	public void setDependencyInfo (DependencyManagerInfo depInfo);
	
	public String getAlias ();
	
	public MessageStorageInfo getMessageInfo ();
	
	public ProbeInfo getProbeInfo ();
	
	public SynchronizerManagerInfo getSynInfo ();
	
	public DependencyManagerInfo getDependencyInfo ();
	
	public void setMenuInfo (MenuInfo info);
	
	public MenuInfo getMenuInfo();
	
	public SecurityInfo getSecurityInfo();
	
	public void setSecurityInfo(SecurityInfo securityInfo);
	
	/**
	 * Unlike the other members, this takes a contingency service object rather than a bean from
	 * the contingencia beans package.
	 */
	public void setUtils(IContingencyUtils utils);
	
	public IContingencyUtils getUtils();
}
