package br.com.elnoza.core.aq.driver;

/**
 * A state of a driver. Its name is the state's number: 1 created, 2 started, 3 stopped, 4 closed, 5 open and
 * available, 6 open and running an action.
 */
public class DriverState {

	public static final DriverState INITIALIZED = new DriverState(1, "Criado");

	public static final DriverState STARTED = new DriverState(2, "Iniciado");

	public static final DriverState STOPPED = new DriverState(3, "Parado");

	public static final DriverState CLOSED = new DriverState(4, "Fechado");

	/**
	 * State 5 has no constant here; it is OpenAvailableDriverState.
	 */
	public static final DriverState BUSY = new DriverState(6, "Aberto executando a\u00e7\u00e3o");

	private final int name;

	private final String description;

	/**
	 * Protected, so only subclasses such as OpenAvailableDriverState add new states.
	 */
	protected DriverState(int name, String description) {
		this.name = name;
		this.description = description;
	}

	public int getName() {
		return name;
	}

	public String toString() {
		return name + " (" + description + ")";
	}
}
