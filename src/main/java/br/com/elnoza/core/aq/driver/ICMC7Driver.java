package br.com.elnoza.core.aq.driver;

/**
 * The cheque (CMC7) reader driver.
 */
public interface ICMC7Driver extends IDriver {
}
