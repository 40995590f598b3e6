/*
 * Plain holder for one notice's name, description, operation name and type, with no validation. It
 * has no equals override, so the manager's list tells notices apart by identity.
 */
package br.com.elnoza.branch.serviceImpl.fastNotice.bean;

import br.com.elnoza.core.serviceImpl.fastNotice.bean.IFastNoticeBean;

public class FastNoticeBasicBean implements IFastNoticeBean {
	private String type;
	private String operationName;
	private String description;
	private String name;

	@Override
	public String getDescription() {		
		return this.description;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public String getOperationName() {
		return this.operationName;
	}

	public String getType() {
		return this.type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * Set by the manager from the typeExecuteManager value, or to "TesteSimulacao" by the
	 * simulation window.
	 */
	@Override
	public void setType(String type) {
		this.type = type;
	}

}
