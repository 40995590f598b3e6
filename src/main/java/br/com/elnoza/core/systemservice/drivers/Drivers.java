package br.com.elnoza.core.systemservice.drivers;

/**
 * The drivers the system services reach by name, with their alias in the drivers settings file.
 */
public enum Drivers {

	/**
	 * The alias, not the constant's name, is the key that is looked up.
	 */
	FwDriver("FWDriver"), BitsDriver("BitsDriver");

	private final String alias;

	private Drivers(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
