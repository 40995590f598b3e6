package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * The state of an action (available, available but hidden...).
 */
public interface IActionsState {
}
