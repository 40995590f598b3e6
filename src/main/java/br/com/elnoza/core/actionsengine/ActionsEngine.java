package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.actionsengine.actionsfactory.ActionsFactory;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsFactory;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.systemservice.ServerSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The program's lifecycle as a state machine. The codes: INIT created; STRN/STR/STRC starting, started, start
 * cancelled; INIT_OPN/OPN/OPNC logon shown, logged on, logon cancelled; CLSN/CLS logging off, logged off; STPN/STP
 * stopping, stopped. Each change is fired as "ACTEngState" (old code, new code).
 */
public class ActionsEngine implements IActionsEngine, IActionsExecutor, PropertyChangeListener {

	public static final String STATE_PROPERTY = "ACTEngState";

	public static final String INIT = "INIT";

	public static final String[] STATES_TO_ACCEPT_START = {INIT};

	public static final String[] STATES_TO_ACCEPT_OPEN = {"STR", "CLS", "OPNC"};

	public static final String[] STATES_TO_ACCEPT_CLOSE = {"OPN"};

	public static final String[] STATES_TO_ACCEPT_STOP = {"STR", "STRC", "OPN", "OPNC", "CLS", "INIT_OPN"};

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private volatile String state = INIT;

	private final Map<String, ActionsFactory> actionFactories = Collections
			.synchronizedMap(new LinkedHashMap<String, ActionsFactory>());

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

	public boolean isActionFactoriesEmpty() {
		return actionFactories.isEmpty();
	}

	/**
	 * Reads the actions settings file (BradescoActions.xml): each child &lt;Action alias=".." owner=".." driver=".."&gt;
	 * with its fixed &lt;Parameter name=".." value=".."/&gt;, kept under alias followed by owner.
	 */
	public void initializeActions() {
		final String file = srvProvider.getConfigurationManager().getActionConfigurationFileName();
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(file);
		if (root == null) {
			srvProvider.getLogManager().write(this, 1, "A\u00e7\u00f5es n\u00e3o carregadas: " + file);
			return;
		}
		for (Object child : root.getChildren()) {
			final Element action = (Element) child;
			final Map<String, String> params = new LinkedHashMap<String, String>();
			for (Object p : action.getChildren()) {
				params.put(((Element) p).getAttributeValue("name"), ((Element) p).getAttributeValue("value"));
			}
			final ActionsFactory af = new ActionsFactory(action.getAttributeValue("alias"),
					action.getAttributeValue("owner"), action.getAttributeValue("driver"), params);
			actionFactories.put(af.getId(), af);
		}
		srvProvider.getLogManager().write(this, 3, actionFactories.size() + " a\u00e7\u00e3o(\u00f5es) carregada(s) de " + file);
	}

	public IActionsFactory getActionFactory(String id) {
		return actionFactories.get(id);
	}

	/**
	 * Runs the action on the driver that owns it: the action's fixed parameters, then the given ones, go to the
	 * node's container IN (made anew), and the driver runs the action on the node.
	 */
	public void launchAction(String action, String owner, Map<String, String> params, IDataServiceNode node) {
		final ActionsFactory af = actionFactories.get(action + owner);
		if (af == null) {
			final List<String> v = Collections.singletonList(action);
			final ActionIllegalArgumentNotResumableException ex = new ActionIllegalArgumentNotResumableException(
					"ACTFTY_001", "A\u00e7\u00e3o n\u00e3o encontrada: " + action, v);
			ex.setTechnicalInfo("Action not found " + action + " (" + owner + ")");
			throw ex;
		}
		final IDriver driver = srvProvider.getDriverManager().getDriver(af.getDriverName());
		node.removeDataObject("IN");
		final IContainerObject in = node.addContainerObject("IN");
		for (Map.Entry<String, String> e : af.getParameters().entrySet()) {
			in.addSimpleObject(e.getKey(), e.getValue());
		}
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				in.addSimpleObject(e.getKey(), e.getValue());
			}
		}
		srvProvider.getLogManager().write(this, 4, "A\u00e7\u00e3o " + action + " no driver " + driver.getName());
		driver.executeActionWithData(action, node);
	}

	/** Issue 12 (operations) loads the operation projects; until then there are none. */
	public boolean isOperationsFactoriesEmpty() {
		return true;
	}

	/** Issue 12 (operations) loads the operation projects here. */
	public void initializeOperationProjects() {
	}

	/** A driver changed state. */
	public void propertyChange(PropertyChangeEvent evt) {
		srvProvider.getLogManager().write(this, 4, "Driver " + ((IDriver) evt.getSource()).getName() + ": "
				+ evt.getPropertyName() + " " + evt.getOldValue() + " -> " + evt.getNewValue());
	}
}
