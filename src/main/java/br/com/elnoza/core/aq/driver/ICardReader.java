package br.com.elnoza.core.aq.driver;

/**
 * A magnetic card reader driver.
 */
public interface ICardReader extends IDriver {
}
