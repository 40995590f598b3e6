package br.com.elnoza.core.actionsengine.operationsfactory;

/**
 * The operation can't run now (disabled, or another holds the operations' lock).
 */
public final class UnavailableOperationState implements IOperationState {

	/**
	 * Only this instance exists, because the constructor is private, so the state can be compared
	 * with ==.
	 */
	private static final UnavailableOperationState INSTANCE = new UnavailableOperationState();

	private UnavailableOperationState() {
	}

	public static UnavailableOperationState getInstance() {
		return INSTANCE;
	}
}
