/*
 * Contract for a contingency engine that runs ContingencyMessageTO messages locally, hands them
 * back as a list through flushMessages and reports a ContingencyState; only init declares an
 * exception.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.ContingencyState;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoContingencyBranchException;

import java.util.List;

public interface IContingencyEngine {
	public void init() throws BradescoContingencyBranchException;
	
	public void end();
	
	public void executeLocalProcess(ContingencyMessageTO msg);
	
	public ContingencyState getState();
	
	public List<ContingencyMessageTO> flushMessages();
	
	public void executeWithCompletion();
}
