package br.com.elnoza.core.aq.seco.operations;

import br.com.elnoza.core.aq.service.OperationInfoBean;
import br.com.elnoza.core.beans.ProjectOperationBean;

/**
 * The registry of the projects' operations, by project and alias.
 */
public interface IOperationStructuralInfoManager {

	/**
	 * Finds by the key's project and alias; a bean must be added first.
	 */
	ProjectOperationBean getProjectOperationBean(OperationInfoBean key);

	/**
	 * Registers the bean so later lookups by project and alias find it.
	 */
	void addProjectOperationBean(ProjectOperationBean projectOperationBean);
}
