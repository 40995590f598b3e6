package br.com.elnoza.core.beans;

/**
 * An operation of a project as the operation settings list it: project, alias and name.
 */
public class ProjectOperationBean {

	private final String projectName;

	private final String operationAlias;

	private final String operationName;

	/**
	 * All three are final and set only here. Unlike OperationInfoBean, this one also carries the
	 * operation's name.
	 */
	public ProjectOperationBean(String projectName, String operationAlias, String operationName) {
		this.projectName = projectName;
		this.operationAlias = operationAlias;
		this.operationName = operationName;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getOperationAlias() {
		return operationAlias;
	}

	public String getOperationName() {
		return operationName;
	}
}
