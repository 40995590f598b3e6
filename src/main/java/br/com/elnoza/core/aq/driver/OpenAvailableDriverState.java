package br.com.elnoza.core.aq.driver;

/**
 * The driver is open and free to run an action (state 5).
 */
public class OpenAvailableDriverState extends DriverState {

	public static final int OPEN = 5;

	/**
	 * Each call makes a new instance, so compare states by getName, not identity.
	 */
	public OpenAvailableDriverState() {
		super(OPEN, "Aberto dispon\u00edvel");
	}
}
