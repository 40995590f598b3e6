package br.com.elnoza.core.aq.driver;

/**
 * A driver whose events operations can follow.
 */
public interface INotifiableDriver extends IDriver {
}
