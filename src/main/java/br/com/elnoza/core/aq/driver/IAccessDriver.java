package br.com.elnoza.core.aq.driver;

/**
 * A device driver an operation may reach directly.
 */
public interface IAccessDriver extends IDriver {
}
