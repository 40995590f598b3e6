/*
 * Synchronization executor meant to be scheduled as a periodic task. Each run sets the state to
 * READY, and pauseSynchronization sets it to STOPPED. getSynchronizedMessages logs its start and
 * end, then returns an empty list. putMessagesToSync accepts a list but stores nothing.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.cache;

import br.com.elnoza.branch.contingencia.ISynchronizationExecutor;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.SynchronizerState;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class CacheSynchronizationExecutor implements ISynchronizationExecutor{

	private SynchronizerState state = SynchronizerState.READY;
	

	@Override
	public void run() {
		// Every scheduled run resets the state, so STOPPED from a pause lasts only until the next
		// period fires.
		state = SynchronizerState.READY;
	}

	@Override
	public synchronized void putMessagesToSync(List<ContingencyMessageTO> toList) {
	}

	@Override
	public synchronized void pauseSynchronization() {
		state = SynchronizerState.STOPPED;
	}

	@Override
	public synchronized List<ContingencyMessageTO> getSynchronizedMessages() {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Inicio getSynchronizedMessages()");
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim getSynchronizedMessages()");
		// Returns a new empty list with capacity 0 on each call, so callers never share the
		// returned instance.
		return new ArrayList<>(0);
	}

	@Override
	public SynchronizerState getState() {
		return state;
	}

}
