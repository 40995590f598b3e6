package br.com.elnoza.branch.serviceImpl.contingencia.cache;

import br.com.elnoza.branch.contingencia.ISynchronizationExecutor;
import br.com.elnoza.branch.contingencia.ISynchronizationManager;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.engine.ContingencyThreadFactory;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Schedules a CacheSynchronizationExecutor lazily, on the first call to any sync operation.
 */
public class CacheSynchronizationManager implements ISynchronizationManager {

	
	/**
	 * Threadpool, atualmente com 1 Thread
	 * 
	 */
	private static final int SYNC_POOL_SIZE = 1;
	
	private ScheduledThreadPoolExecutor syncPool;

	private ISynchronizationExecutor fwSyncExecutor;

	private long initialDelay;

	/**
	 * Periodo entre corridas do Synchronizer
	 */
	private long syncPeriod;

	/**
	 * Time unit
	 */
	private TimeUnit syncTimeUnit;
	
	/**
     * DCL
     */
	private Boolean initiated = Boolean.FALSE;

	/**
	 * Resultado esperado do ScheduledTask ao final da rotina de sync
	 */
	private ScheduledFuture syncFutTask;
	
	/**
	 * Only the timing settings are read here; no pool or executor exists until init runs.
	 */
	public CacheSynchronizationManager(IMechanismInfo mInfo) {
		this.initialDelay = mInfo.getSynchronizerInfo().getInitDelay();
		this.syncPeriod = mInfo.getSynchronizerInfo().getPeriod();
		this.syncTimeUnit = mInfo.getSynchronizerInfo().getPeriodUnit();
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.branch.contingencia.ISynchronizationManager#getSynchronizedMessages()
	 */
	@Override
	public List<ContingencyMessageTO> getSynchronizedMessages() {
		// Each public operation calls init first, so the executor is created and scheduled before
		// use.
		init();
		return fwSyncExecutor.getSynchronizedMessages();
	}


	/* (non-Javadoc)
	 * @see br.com.elnoza.branch.contingencia.ISynchronizationManager#pauseSynchronization()
	 */
	@Override
	public void pauseSynchronization() {
		init();
		fwSyncExecutor.pauseSynchronization();
	}


	/* (non-Javadoc)
	 * @see br.com.elnoza.branch.contingencia.ISynchronizationManager#putMessagesToSync(java.util.List)
	 */
	@Override
	public void putMessagesToSync(List<ContingencyMessageTO> toList) {
		init();
		fwSyncExecutor.putMessagesToSync(toList);
	}
	
	private void init() {
		// The lock is the manager itself, so all concurrent callers share the same lock.
		synchronized (this) {
			if (initiated) {
				return;
			}
			this.syncPool = new ScheduledThreadPoolExecutor(CacheSynchronizationManager.SYNC_POOL_SIZE, ContingencyThreadFactory.getInstance("FWSynchronizationManager"));
			this.fwSyncExecutor = new CacheSynchronizationExecutor();

			// The first run happens after initialDelay, then once every syncPeriod in syncTimeUnit,
			// for example 5 then every 10 seconds.
			this.syncFutTask = this.syncPool.scheduleAtFixedRate(fwSyncExecutor, this.initialDelay, this.syncPeriod, this.syncTimeUnit);
			// The flag is set only after the pool and executor are ready.
			initiated = Boolean.TRUE;
		}
	}

	/* (non-Javadoc)
	 * @see br.com.elnoza.branch.contingencia.ISynchronizationManager#stopSynchronization()
	 */
	@Override
	public void stopSynchronization() {
		if (this.syncPool != null) {
			// The pool wraps the scheduled task, so removing the raw executor may not unschedule
			// it; shutdownNow stops it anyway.
			this.syncPool.remove(this.fwSyncExecutor);
			this.syncPool.shutdownNow();
			this.syncPool=null;
		}
		
		this.syncPool = null;
		this.fwSyncExecutor = null;
		// Resetting the flag lets a later call to init build a new pool and a new executor.
		this.initiated = false;
		if (this.syncFutTask != null) {
			// syncFutTask keeps the old future after shutdown; cancelling a task that has already
			// stopped has no effect.
			this.syncFutTask.cancel(false);
		}
	}


	
}
