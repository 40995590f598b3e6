package br.com.elnoza.core.actionsengine.operationsfactory;

/**
 * The lock a task that must not run beside operations (an export...) holds; while it is held, operations checked
 * with it are unavailable and the operation batches wait.
 */
public final class OperationConcurrencyControl {

	private static final OperationConcurrencyControl INSTANCE = new OperationConcurrencyControl();

	private volatile boolean lock;

	private OperationConcurrencyControl() {
	}

	public static OperationConcurrencyControl getInstance() {
		return INSTANCE;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}
}
