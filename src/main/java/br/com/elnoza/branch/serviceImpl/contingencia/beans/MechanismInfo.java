/*
 * Read-only view of a mechanism's configuration, copied field by field from an IMechanismBuilder
 * at construction.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import br.com.elnoza.branch.contingencia.mechanism.IMechanismBuilder;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;

public class MechanismInfo implements IMechanismInfo {

	private String alias;
	private MessageStorageInfo messageInfo;
	private ProbeInfo probeInfo;
	private SynchronizerManagerInfo synInfo;
	private DependencyManagerInfo depInfo;
	private MenuInfo menuInfo;
	private SecurityInfo secInfo;
	private IContingencyUtils utils;
	
	/**
	 * Each builder getter is called once here; later changes to what the builder returns are not
	 * seen, though the objects it returned are stored as given, so later changes to those objects
	 * are seen.
	 */
	public MechanismInfo(IMechanismBuilder builder) {
		this.alias = builder.getAlias();
		this.messageInfo = builder.getMessageInfo();
		this.probeInfo = builder.getProbeInfo();
		this.synInfo = builder.getSynInfo();
		this.depInfo = builder.getDependencyInfo();
		this.menuInfo = builder.getMenuInfo();
		this.secInfo = builder.getSecurityInfo();
		this.utils = builder.getUtils();
	}

	public String getAlias() {
		return alias;
	}

	public MessageStorageInfo getMessageInfo() {
		return messageInfo;
	}

	public ProbeInfo getProbeInfo() {
		return probeInfo;
	}

	/**
	 * Returns the value taken from the builder's getSynInfo.
	 */
	public SynchronizerManagerInfo getSynchronizerInfo() {
		return synInfo;
	}

	/**
	 * Returns the same field as getMessageInfo.
	 */
	public MessageStorageInfo getMessageStorageInfo() {
		return messageInfo;
	}

	public DependencyManagerInfo getDependencyInfo() {
		return depInfo;
	}

	public MenuInfo getMenuInfo() {
		return menuInfo;
	}

	public SecurityInfo getSecurityInfo() {
		return secInfo;
	}

	public IContingencyUtils getUtils() {
		return utils;
	}
	
}
