/*
 * A Runnable that takes batches of contingency messages to synchronize, hands back synchronized
 * ones, can be paused and reports its SynchronizerState.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.SynchronizerState;

import java.util.List;

public interface ISynchronizationExecutor extends Runnable{
	
	public void putMessagesToSync(List<ContingencyMessageTO> listToSync);
	
	public List<ContingencyMessageTO> getSynchronizedMessages();
	
	public void pauseSynchronization();
	
	public SynchronizerState getState();
}
