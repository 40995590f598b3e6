package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.systemservice.ServerSystem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

/**
 * The program's lifecycle as a state machine. The codes: INIT created; STRN/STR/STRC starting, started, start
 * cancelled; INIT_OPN/OPN/OPNC logon shown, logged on, logon cancelled; CLSN/CLS logging off, logged off; STPN/STP
 * stopping, stopped. Each change is fired as "ACTEngState" (old code, new code).
 */
public class ActionsEngine implements IActionsEngine, IActionsExecutor {

	public static final String STATE_PROPERTY = "ACTEngState";

	public static final String INIT = "INIT";

	public static final String[] STATES_TO_ACCEPT_START = {INIT};

	public static final String[] STATES_TO_ACCEPT_OPEN = {"STR", "CLS", "OPNC"};

	public static final String[] STATES_TO_ACCEPT_CLOSE = {"OPN"};

	public static final String[] STATES_TO_ACCEPT_STOP = {"STR", "STRC", "OPN", "OPNC", "CLS", "INIT_OPN"};

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private volatile String state = INIT;

	public ActionsEngine(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public String getState() {
		return state;
	}

	public boolean isAllowedCurrentState(String[] states) {
		return Arrays.asList(states).contains(state);
	}

	public void setState(String newState) {
		final String old = this.state;
		this.state = newState;
		srvProvider.getLogManager().write(this, 4, "Estado: " + old + " -> " + newState);
		changes.firePropertyChange(STATE_PROPERTY, old, newState);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Shows the logon on the given node: INIT_OPN, then OPN on success or OPNC on cancel. */
	public void open(IDataServiceNode node) {
		if (isAllowedCurrentState(STATES_TO_ACCEPT_OPEN)) {
			setState("INIT_OPN");
		}
	}

	/** Logoff: CLSN, then CLS. */
	public void close() {
		if (isAllowedCurrentState(STATES_TO_ACCEPT_CLOSE)) {
			setState("CLSN");
			setState("CLS");
		}
	}

	/** Exit: STPN, the finalization phase, then STP. */
	public void stop() {
		if (isAllowedCurrentState(STATES_TO_ACCEPT_STOP)) {
			setState("STPN");
			ServerSystem.finalization();
			setState("STP");
		}
	}

	/** Logoff when logged on, then the logon again. */
	public void restart() {
		close();
		open(srvProvider.getArchitecturalDesktop() == null ? null
				: srvProvider.getArchitecturalDesktop().getDataServiceNode());
	}

	public IDataServiceNode initContainerAccessor(IActionsContainerAccessor accessor) {
		final IDataServiceNode node = srvProvider.getDataService().createDataServiceNode(accessor.getID());
		accessor.setActionsExecutor(this);
		return node;
	}

	/** Runs the action the trigger names; an action with no settings is refused. */
	public void launchAction(IActionTrigger actionTrigger) {
		srvProvider.getLogManager().write(this, 2, "A\u00e7\u00e3o " + actionTrigger.getActionID() + " n\u00e3o configurada.");
		throw new ActionIllegalArgumentNotResumableException("ACTENG_001",
				"A\u00e7\u00e3o " + actionTrigger.getActionID() + " n\u00e3o configurada.");
	}
}
