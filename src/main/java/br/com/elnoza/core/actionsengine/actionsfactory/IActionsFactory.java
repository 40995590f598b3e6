package br.com.elnoza.core.actionsengine.actionsfactory;

/**
 * An action of the actions settings, as the actions engine hands it out.
 */
public interface IActionsFactory {
}
