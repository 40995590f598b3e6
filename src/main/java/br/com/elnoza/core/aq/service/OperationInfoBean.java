package br.com.elnoza.core.aq.service;

/**
 * The key of an operation: its project and alias.
 */
public class OperationInfoBean {

	private final String projectName;

	private final String opAlias;

	/**
	 * Both fields are final and set only here. Neither is checked for null.
	 */
	public OperationInfoBean(String projectName, String opAlias) {
		this.projectName = projectName;
		this.opAlias = opAlias;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getOpAlias() {
		return opAlias;
	}
}
