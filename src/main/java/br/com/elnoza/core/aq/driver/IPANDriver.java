package br.com.elnoza.core.aq.driver;

/**
 * The driver closed first at logoff; it may refuse the logoff.
 */
public interface IPANDriver extends IDriver {
}
