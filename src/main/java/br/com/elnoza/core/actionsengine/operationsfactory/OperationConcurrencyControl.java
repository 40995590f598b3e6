package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

/**
 * The lock a task that must not run beside operations (an export...) holds; while it is held, operations checked
 * with it are unavailable and the operation batches wait.
 */
public final class OperationConcurrencyControl {

	private static final OperationConcurrencyControl INSTANCE = new OperationConcurrencyControl();

	/**
	 * Volatile so a lock set on the task's thread is seen at once by threads checking operations.
	 */
	private volatile boolean lock;

	private OperationConcurrencyControl() {
	}

	public static OperationConcurrencyControl getInstance() {
		return INSTANCE;
	}

	public boolean isLock() {
		return lock;
	}

	/** Refuses (OPEN_UNAVAILABLE) while the lock is held by another task. */
	public void checkLock() {
		if (lock) {
			throw new BradescoBranchException("OPEN_UNAVAILABLE", "Opera\u00e7\u00e3o indispon\u00edvel: outra tarefa em execu\u00e7\u00e3o.");
		}
	}

	/**
	 * The lock has no owner or count: a single setLock(false) undoes any number of setLock(true)
	 * calls.
	 */
	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
