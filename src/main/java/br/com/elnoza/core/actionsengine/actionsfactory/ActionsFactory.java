package br.com.elnoza.core.actionsengine.actionsfactory;

import java.util.Map;

/**
 * An action of the actions settings file: its alias, its owner, the driver that runs it and its fixed parameters.
 */
public class ActionsFactory implements IActionsFactory, IActionParameter {

	private final String alias;

	private final String owner;

	private final String driverName;

	private final Map<String, String> parameters;

	/**
	 * Every action starts available and shown until the engine sets another state.
	 */
	private IActionsState state = new AvailableActionsState();

	public ActionsFactory(String alias, String owner, String driverName, Map<String, String> parameters) {
		this.alias = alias;
		this.owner = owner;
		this.driverName = driverName;
		this.parameters = parameters;
	}

	/** The key the engine keeps it under: alias followed by owner. */
	public String getId() {
		// Plain concatenation with no separator: alias "save" and owner "main" give "savemain".
		return alias + owner;
	}

	public String getDriverName() {
		return driverName;
	}

	public Map<String, String> getParameters() {
		// The map itself is returned, so changes made through it reach this action.
		return parameters;
	}

	public IActionsState getState() {
		return state;
	}

	public void setState(IActionsState state) {
		this.state = state;
	}
}
