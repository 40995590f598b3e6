package br.com.elnoza.core.aq.driver;

/**
 * A driver that starts operations.
 */
public interface IOperationTriggerDriver extends IDriver {
}
