package br.com.elnoza.core.actionsengine.operationsfactory;

/**
 * Whether an operation can run now.
 */
public interface IOperationState {
}
