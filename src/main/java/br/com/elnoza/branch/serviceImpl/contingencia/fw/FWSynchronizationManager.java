/*
 * Delegates every synchronization call to a single FWSynchronizationExecutor that is created
 * lazily by the first call needing it. The executor's dependency path and driver are therefore
 * resolved only on first use. The constructor does not keep the mechanism info passed to it.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ISynchronizationExecutor;
import br.com.elnoza.branch.contingencia.ISynchronizationManager;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;

import java.util.List;

public class FWSynchronizationManager implements ISynchronizationManager {

	private ISynchronizationExecutor fwSyncExecutor;
	
	public FWSynchronizationManager(IMechanismInfo mechInfo) {
	}

	public void stopSynchronization() {
		
	}
	
	public List<ContingencyMessageTO> getSynchronizedMessages() {
		init();
		return fwSyncExecutor.getSynchronizedMessages();
	}

	public void pauseSynchronization() {
		init();
		fwSyncExecutor.pauseSynchronization();
	}

	public void putMessagesToSync(List<ContingencyMessageTO> messages) {
		init();
		fwSyncExecutor.putMessagesToSync(messages);
	}
	
	private void init() {
		if (fwSyncExecutor == null) {
			fwSyncExecutor = new FWSynchronizationExecutor();
		}
	}

}
