/*
 * Holds the configuration beans for one contingency mechanism while it is being assembled: alias,
 * message storage, probe, synchronizer, dependency manager, menu, security and a utilities
 * instance. The mechanism manager fills it through the setters and hands it to the mechanism info
 * constructor. No setter validates its input, and any part never set reads back as null.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.mechanism;

import br.com.elnoza.branch.contingencia.mechanism.IMechanismBuilder;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.DependencyManagerInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MenuInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.MessageStorageInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.ProbeInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SecurityInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.SynchronizerManagerInfo;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;

/**
 * The same instance is reused across all setters, so later calls overwrite earlier values field by
 * field rather than merging them.
 */
public class MechanismBuilder implements IMechanismBuilder {

	/**
	 * Set last by the manager, after all other mechanism parts have loaded.
	 */
	private String alias;
	private MessageStorageInfo messageInfo;
	private ProbeInfo probeInfo;
	private SynchronizerManagerInfo synInfo;
	private DependencyManagerInfo depInfo;
	private MenuInfo menuInfo;
	private SecurityInfo securityInfo;
	/**
	 * Stays null when the utilities class is missing from the configuration or cannot be
	 * instantiated, because the manager then returns the builder without calling setUtils.
	 */
	private IContingencyUtils utils;

	@Override
	public IContingencyUtils getUtils() {
		return utils;
	}

	@Override
	public void setUtils(IContingencyUtils utils) {
		this.utils = utils;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public void setMessageStorageInfo(MessageStorageInfo info) {
		this.messageInfo = info;
	}

	@Override
	public void setProbeInfo(ProbeInfo info) {
		this.probeInfo = info;
	}

	@Override
	public void setSynchronizerInfo(SynchronizerManagerInfo info) {
		this.synInfo = info;
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public MessageStorageInfo getMessageInfo() {
		return messageInfo;
	}

	@Override
	public ProbeInfo getProbeInfo() {
		return probeInfo;
	}

	@Override
	public SynchronizerManagerInfo getSynInfo() {
		return synInfo;
	}

	@Override
	public DependencyManagerInfo getDependencyInfo() {
		return depInfo;
	}

	@Override
	public void setDependencyInfo(DependencyManagerInfo info) {
		this.depInfo = info;
	}

	@Override
	public MenuInfo getMenuInfo() {
		return menuInfo;
	}

	@Override
	public void setMenuInfo(MenuInfo info) {
		this.menuInfo = info;

	}

	@Override
	public SecurityInfo getSecurityInfo() {
		return securityInfo;
	}

	@Override
	public void setSecurityInfo(SecurityInfo info) {
		this.securityInfo = info;
	}

}
