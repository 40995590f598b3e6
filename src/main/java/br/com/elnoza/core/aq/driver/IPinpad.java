package br.com.elnoza.core.aq.driver;

/**
 * The pinpad driver.
 */
public interface IPinpad extends IDriver {

	/** True when a pinpad is in use at this station. */
	boolean isPinpadUsed();

	/** True when the pinpad is blocked (it takes no reading). */
	boolean isBlockedPinpad();
}
