/*
 * The private constructor leaves one shared instance, reached through getInstance, so this state
 * can be compared by identity.
 */
package br.com.elnoza.core.actionsengine.operationsfactory;

/**
 * The operation can run.
 */
public final class AvailableOperationState implements IOperationState {

	private static final AvailableOperationState INSTANCE = new AvailableOperationState();

	private AvailableOperationState() {
	}

	public static AvailableOperationState getInstance() {
		return INSTANCE;
	}
}
