/*
 * Lifecycle hooks paired before and after synchronization and flushing, plus inActivate and
 * afterEnd; each hook declares the same contingency exception to report failure.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoContingencyBranchException;

public interface ICallbackEngine {
	public void afterSync() throws BradescoContingencyBranchException;
	
	public void beforeSync() throws BradescoContingencyBranchException;
	
	public void inActivate() throws BradescoContingencyBranchException;
	
	public void afterEnd() throws BradescoContingencyBranchException;
	
	public void afterFlush() throws BradescoContingencyBranchException;
	
	public void beforeFlush() throws BradescoContingencyBranchException;
}
