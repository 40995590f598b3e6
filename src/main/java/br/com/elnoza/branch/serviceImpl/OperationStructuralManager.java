/*
 * Keeps an in-memory list of project operation beans and finds one by matching both project name
 * and operation alias against an OperationInfoBean. Beans are appended without checks, so
 * duplicates can be stored; the lookup returns the first match in insertion order, or null when
 * none matches.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.seco.operations.IOperationStructuralInfoManager;
import br.com.elnoza.core.aq.service.IMultiChannelService;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.OperationInfoBean;
import br.com.elnoza.core.beans.ProjectOperationBean;

import java.util.ArrayList;
import java.util.List;

public class OperationStructuralManager implements IOperationStructuralInfoManager,IMultiChannelService  {

	private List<ProjectOperationBean> operations;
	{
		operations = new ArrayList<ProjectOperationBean>();
	}
	
	/**
	 * The service provider argument is accepted and not stored.
	 */
	public OperationStructuralManager(IServiceProvider srvProv){
		
	}
	
	public ProjectOperationBean getProjectOperationBean(
			OperationInfoBean key) {

		for (ProjectOperationBean infoBean : operations) {
			// The scan is linear in the number of stored beans, and a match needs the name and the
			// alias to both be equal.
			if (infoBean.getProjectName().equals(key.getProjectName()) && infoBean.getOperationAlias().equals(key.getOpAlias())){
					return infoBean;
			}
		}
		return null;
	}

	
	public void addProjectOperationBean(ProjectOperationBean projectOperationBean) {
		operations.add(projectOperationBean);
	}

}
