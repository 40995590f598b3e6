/*
 * Feeds message lists to synchronization and collects synchronized messages, with separate pause
 * and stop controls but no state query.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;

import java.util.List;

public interface ISynchronizationManager {
	
	public void putMessagesToSync(List<ContingencyMessageTO> msgList);
	
	public List<ContingencyMessageTO> getSynchronizedMessages();
	
	public void pauseSynchronization();
		
	public void stopSynchronization();	
}
