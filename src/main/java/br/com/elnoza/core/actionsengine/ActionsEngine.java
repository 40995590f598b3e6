package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.actionsengine.actionsfactory.ActionsFactory;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsFactory;
import br.com.elnoza.core.actionsengine.operationsfactory.AvailableOperationState;
import br.com.elnoza.core.actionsengine.operationsfactory.IDialogActionTrigger;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationsFactory;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.actions.implement.OperationExecutorTrigger;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.alertmanager.AlertListener;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.BradescoOperationAllowedNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.IExecuteOperationManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.beans.ProjectOperationBean;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.systemservice.util.Cancel;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;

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

	/**
	 * Logon is accepted after start, logoff or a cancelled logon. It is refused while INIT_OPN or
	 * OPN.
	 */
	public static final String[] STATES_TO_ACCEPT_OPEN = {"STR", "CLS", "OPNC"};

	public static final String[] STATES_TO_ACCEPT_CLOSE = {"OPN"};

	/**
	 * INIT, STRN, CLSN, STPN and STP are absent, so stopping before start, during a logoff or a
	 * second time does nothing.
	 */
	public static final String[] STATES_TO_ACCEPT_STOP = {"STR", "STRC", "OPN", "OPNC", "CLS", "INIT_OPN"};

	/**
	 * Listeners run on the thread that changes the state.
	 */
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private volatile String state = INIT;

	/** Set when a logoff stopped the bus services; the next logon starts them again. */
	private volatile boolean servicesStopped;

	/**
	 * Single calls are synchronized. Iterating these maps or their views needs synchronized on the
	 * map.
	 */
	private final Map<String, ActionsFactory> actionFactories = Collections
			.synchronizedMap(new LinkedHashMap<String, ActionsFactory>());

	private final Map<String, OperationsFactory> operations = Collections
			.synchronizedMap(new LinkedHashMap<String, OperationsFactory>());

	private final Map<String, List<String>> projects = Collections
			.synchronizedMap(new LinkedHashMap<String, List<String>>());

	public ActionsEngine(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public String getState() {
		return state;
	}

	public boolean isAllowedCurrentState(String[] states) {
		// Exact, case-sensitive match on the state code.
		return Arrays.asList(states).contains(state);
	}

	public void setState(String newState) {
		final String old = this.state;
		this.state = newState;
		srvProvider.getLogManager().write(this, 4, "Estado: " + old + " -> " + newState);
		// PropertyChangeSupport fires nothing when old and new are equal, so setting the same
		// state twice notifies once.
		changes.firePropertyChange(STATE_PROPERTY, old, newState);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Logon: after a logoff the bus services started again, then the pre-logon phase, INIT_OPN and the logon window
	 * on the given node. A good logon creates the user session with the user's profiles, opens the drivers, runs the
	 * open and pos-logon phases and ends in OPN; a cancelled one in OPNC.
	 */
	public void open(IDataServiceNode node) {
		// Refused silently, with no log and no exception.
		if (!isAllowedCurrentState(STATES_TO_ACCEPT_OPEN)) {
			return;
		}
		// The bus services are restarted only after a logoff, not on the first logon.
		if (servicesStopped) {
			srvProvider.getServiceManager().startLogonServices();
			servicesStopped = false;
		}
		ServerSystem.preLogon();
		// Stays INIT_OPN while the window is up. INIT_OPN is in the stop list, so exiting from the
		// logon window is possible.
		setState("INIT_OPN");
		// The lambda can only set effectively final locals, so the profiles come out through this
		// holder.
		final AtomicReference<Set<UserProfile>> profiles = new AtomicReference<Set<UserProfile>>();
		// The callback returns null for a good login, otherwise the text to show.
		final LogonDialog logon = new LogonDialog(desktopWindow(), texts(), (user, password) -> {
			try {
				profiles.set(login(user, password));
				return null;
			} catch (LoginException e) {
				return e.getMessage();
			}
		});
		logon.setVisible(true);
		if (!logon.isAccepted()) {
			setState("OPNC");
			return;
		}
		// On any runtime failure the state ends as OPNC before the exception goes on, so logon can
		// be tried again.
		try {
			// The user name comes from the security manager after login, not from the typed text.
			srvProvider.getSessionManager().createUserSession(srvProvider.getSecurityManager().getUserInfo().getUserName())
					.addProfiles(profiles.get());
			if (srvProvider.getDriverManager() != null) {
				srvProvider.getDriverManager().openDrivers(node);
			}
			srvProvider.getAlertManager().init(srvProvider.getSecurityManager().getUserInfo().getUserName(),
					new AlertListener(), null);
		} catch (RuntimeException e) {
			setState("OPNC");
			throw e;
		}
		ServerSystem.open();
		ServerSystem.posLogon();
		setState("OPN");
	}

	/** Checks the credentials; a refusal comes back as a LoginException with the text to show. */
	private Set<UserProfile> login(String user, String password) throws LoginException {
		// A blank user is refused before the security manager is asked.
		if (user == null || user.trim().length() == 0) {
			throw new LoginException(texts().getString("solicitaSenha"));
		}
		try {
			// The user is trimmed, and the password is passed as typed.
			return srvProvider.getSecurityManager().login(new UserInfoBean(user.trim(), password));
		} catch (InvalidLoginException e) {
			srvProvider.getLogManager().write(this, 2, "Logon recusado: " + e.getMessage());
			throw new LoginException(texts().getString("senhaIncorreta"));
		} catch (LoginException e) {
			srvProvider.getLogManager().write(this, 1, "Erro no logon", e);
			throw e;
		}
	}

	/**
	 * Logoff: the pre-logoff phase (a returned Cancel vetoes it and its message is shown) and the logoff operations
	 * (which may veto it too), the drivers asked whether they may close, then CLSN, the drivers closed, the logon and
	 * the user session ended, the pos-logoff phase and CLS.
	 */
	public void close() {
		if (!isAllowedCurrentState(STATES_TO_ACCEPT_CLOSE)) {
			return;
		}
		// The first Cancel stops the logoff before anything has been closed.
		for (Object result : ServerSystem.preLogoff()) {
			if (result instanceof Cancel) {
				showVeto(((Cancel) result).getMessage());
				return;
			}
		}
		final IExecuteOperationManager operations = srvProvider.getExecuteOperationManager();
		// Without an operation manager there is nothing to veto here.
		if (operations != null && !operations.execLogoffOperations()) {
			srvProvider.getLogManager().write(this, 2, "Logoff cancelado por uma opera\u00e7\u00e3o.");
			return;
		}
		if (srvProvider.getDriverManager() != null) {
			// Runs while the state is still OPN, before CLSN is fired.
			srvProvider.getDriverManager().prepareToCloseDriver();
		}
		setState("CLSN");
		if (srvProvider.getDriverManager() != null) {
			srvProvider.getDriverManager().closeAllDrivers();
		}
		srvProvider.getAlertManager().finish();
		srvProvider.getSecurityManager().logoff();
		srvProvider.getSessionManager().deleteUserSession();
		ServerSystem.posLogoff();
		// Set before CLS so that the next open restarts the bus services.
		servicesStopped = true;
		setState("CLS");
	}

	/** Exit: the drivers asked whether they may stop, then STPN, the drivers stopped, the finalization phase and STP. */
	public void stop() {
		if (isAllowedCurrentState(STATES_TO_ACCEPT_STOP)) {
			if (srvProvider.getDriverManager() != null) {
				srvProvider.getDriverManager().prepareToStopDrivers();
			}
			setState("STPN");
			if (srvProvider.getDriverManager() != null) {
				srvProvider.getDriverManager().stopDrivers();
			}
			ServerSystem.finalization();
			setState("STP");
		}
	}

	/** Logoff when logged on, then the logon again. */
	public void restart() {
		// A refused or vetoed logoff leaves OPN, so the open below does nothing either.
		close();
		// Without a desktop the logon gets a null node.
		open(srvProvider.getArchitecturalDesktop() == null ? null
				: srvProvider.getArchitecturalDesktop().getDataServiceNode());
	}

	private void showVeto(String message) {
		srvProvider.getLogManager().write(this, 2, "Logoff vetado: " + message);
		final Window owner = desktopWindow();
		if (owner != null) {
			JOptionPane.showMessageDialog(owner, message, texts().getString("logoff"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private Window desktopWindow() {
		final Object desktop = srvProvider.getArchitecturalDesktop();
		// A desktop that is null or not a Window gives no owner, so a veto is only logged.
		return desktop instanceof Window ? (Window) desktop : null;
	}

	private ResourceBundle texts() {
		return ResourceBundle.getBundle(srvProvider.getConfigurationManager().getLiteBranchTextsResourceBundleName());
	}

	public IDataServiceNode initContainerAccessor(IActionsContainerAccessor accessor) {
		// The node is named by the accessor's ID, and the accessor then runs its actions through
		// this engine.
		final IDataServiceNode node = srvProvider.getDataService().createDataServiceNode(accessor.getID());
		accessor.setActionsExecutor(this);
		return node;
	}

	/**
	 * Runs the operation the trigger names (its operation alias, or its action id, "project.operation") on its
	 * container's node, waiting for it (execution mode 0) or on a thread of its own (1); a dialog trigger opens
	 * its operation's dialog. Anything else is refused: an unknown alias, or an operation unavailable now.
	 */
	public void launchAction(final IActionTrigger actionTrigger) {
		// Dialog triggers are handled first because they are looked up by their operation, not by
		// alias.
		if (actionTrigger instanceof IDialogActionTrigger) {
			launchDialog((IDialogActionTrigger) actionTrigger);
			return;
		}
		// The operation alias wins over the action id. Either must be a "project.alias" key of
		// operations.
		final String alias = actionTrigger.getOperationAlias() != null ? actionTrigger.getOperationAlias()
				: actionTrigger.getActionID();
		final OperationsFactory factory = alias == null ? null : operations.get(alias);
		if (factory == null) {
			srvProvider.getLogManager().write(this, 2, "A\u00e7\u00e3o " + alias + " n\u00e3o configurada.");
			throw new ActionIllegalArgumentNotResumableException("ACTENG_001",
					"A\u00e7\u00e3o " + alias + " n\u00e3o configurada.");
		}
		// Any state other than the AvailableOperationState instance refuses the run.
		if (!factory.calculateState(true).equals(AvailableOperationState.getInstance())) {
			throw new ActionIllegalStateNotResumableException("ACTENG_002",
					"Opera\u00e7\u00e3o " + alias + " n\u00e3o dispon\u00edvel.");
		}
		final IActionsContainerAccessor container = actionTrigger.getContainerAccessor();
		// If the container or its node is null, the default parent node is used.
		final IDataServiceNode parent = container != null && container.getDataServiceNode() != null
				? container.getDataServiceNode() : srvProvider.getDataService().getDefaultParentDataServiceNode();
		// Only OperationExecutorTrigger carries tags. Other triggers pass null.
		final Map<String, String> tags = actionTrigger instanceof OperationExecutorTrigger
				? ((OperationExecutorTrigger) actionTrigger).getDnsTags() : null;
		@SuppressWarnings("unchecked")
		final Map<String, String> params = actionTrigger.getActionParams();
		final Runnable run = new Runnable() {
			public void run() {
				srvProvider.getLogManager().write(ActionsEngine.this, 3, "Opera\u00e7\u00e3o " + alias + " iniciada.");
				try {
					factory.execute(parent, params, tags);
				} catch (RuntimeException e) {
					srvProvider.getLogManager().write(ActionsEngine.this, 1, "Erro na opera\u00e7\u00e3o " + alias, e);
					if (actionTrigger.getActionListener() != null) {
						actionTrigger.getActionListener().actionClosed(e);
					}
					throw e;
				}
				srvProvider.getLogManager().write(ActionsEngine.this, 3, "Opera\u00e7\u00e3o " + alias + " terminada.");
				if (actionTrigger.getActionListener() != null) {
					actionTrigger.getActionListener().actionClosed();
				}
			}
		};
		// Only mode 1 runs on a new thread. Any other value runs on the caller's thread.
		if (actionTrigger.getExecutionMode() == 1) {
			new Thread(run, "Operacao " + alias).start();
		} else {
			run.run();
		}
	}

	/** Opens the dialog the trigger names, of its running operation, on its container's node; waits until it closes. */
	private void launchDialog(IDialogActionTrigger trigger) {
		final IOperation operation = trigger.getOperation();
		// Built the same way as the keys in initializeOperationProjects.
		final String key = operation.getProjectOperationBean().getProjectName() + "."
				+ operation.getProjectOperationBean().getOperationAlias();
		final OperationsFactory factory = operations.get(key);
		if (factory == null) {
			throw new ActionIllegalArgumentNotResumableException("ACTENG_001",
					"A\u00e7\u00e3o " + key + " n\u00e3o configurada.");
		}
		// Needs the trigger's container accessor. Unlike launchAction, there is no default node
		// here.
		factory.openDialog(operation, trigger.getOperationDialogAlias(),
				trigger.getContainerAccessor().getDataServiceNode(), trigger);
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
		// Every child of the root is taken as an action, whatever its element name.
		for (Object child : root.getChildren()) {
			final Element action = (Element) child;
			final Map<String, String> params = new LinkedHashMap<String, String>();
			// Every child is taken as a parameter. With a repeated name the last value wins.
			for (Object p : action.getChildren()) {
				params.put(((Element) p).getAttributeValue("name"), ((Element) p).getAttributeValue("value"));
			}
			final ActionsFactory af = new ActionsFactory(action.getAttributeValue("alias"),
					action.getAttributeValue("owner"), action.getAttributeValue("driver"), params);
			// A repeated id replaces the earlier action but keeps its original place in the map.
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
		// Looked up by action followed by owner with no separator: "print" and "drv" give
		// "printdrv".
		final ActionsFactory af = actionFactories.get(action + owner);
		if (af == null) {
			final ActionIllegalArgumentNotResumableException ex = new ActionIllegalArgumentNotResumableException(
					"ACTFTY_001", "A\u00e7\u00e3o n\u00e3o encontrada: " + action, Collections.singletonList(action));
			ex.setTechnicalInfo("Action not found " + action + " (" + owner + ")");
			throw ex;
		}
		// Requires a driver manager and a driver under the action's driver name.
		final IDriver driver = srvProvider.getDriverManager().getDriver(af.getDriverName());
		// IN is made anew so that no values from an earlier action remain.
		node.removeDataObject("IN");
		final IContainerObject in = node.addContainerObject("IN");
		for (Map.Entry<String, String> e : af.getParameters().entrySet()) {
			in.addSimpleObject(e.getKey(), e.getValue());
		}
		// A null params sends only the fixed parameters.
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				in.addSimpleObject(e.getKey(), e.getValue());
			}
		}
		srvProvider.getLogManager().write(this, 4, "A\u00e7\u00e3o " + action + " no driver " + driver.getName());
		driver.executeActionWithData(action, node);
	}

	public boolean isOperationsFactoriesEmpty() {
		return operations.isEmpty();
	}

	/**
	 * Reads the operation settings (BradescoOpProjects.xml): each &lt;project name&gt; with its &lt;operation
	 * alias name class&gt; and their &lt;dialog alias class&gt; children, kept under "project.alias"; each operation
	 * also goes to the operations' registry. setEnableOperation (BradescoOperationAllowedNotification, "Enabled")
	 * enables or disables an operation.
	 */
	public void initializeOperationProjects() {
		final String file = srvProvider.getConfigurationManager().getOperationConfigurationFileName();
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(file);
		if (root == null) {
			srvProvider.getLogManager().write(this, 2, "Opera\u00e7\u00f5es n\u00e3o carregadas: " + file);
			return;
		}
		// Only children named project, operation and dialog are read. Anything else is ignored.
		for (Object p : root.getChildren("project")) {
			final String project = ((Element) p).getAttributeValue("name");
			final List<String> aliases = new ArrayList<String>();
			for (Object o : ((Element) p).getChildren("operation")) {
				final Element op = (Element) o;
				final Map<String, String> dialogs = new LinkedHashMap<String, String>();
				for (Object d : op.getChildren("dialog")) {
					dialogs.put(((Element) d).getAttributeValue("alias"), ((Element) d).getAttributeValue("class"));
				}
				final ProjectOperationBean bean = new ProjectOperationBean(project, op.getAttributeValue("alias"),
						op.getAttributeValue("name"));
				// Example: project "cc" with alias "saque" is kept under "cc.saque". A repeated
				// key replaces the factory, but both beans still reach the registry and the alias
				// list.
				operations.put(project + "." + bean.getOperationAlias(),
						new OperationsFactory(srvProvider, bean, op.getAttributeValue("class"), dialogs));
				if (srvProvider.getOperationStructuralManager() != null) {
					srvProvider.getOperationStructuralManager().addProjectOperationBean(bean);
				}
				aliases.add(bean.getOperationAlias());
			}
			projects.put(project, aliases);
		}
		// A new observer is registered on every call. The cast below relies on the class filter
		// given here.
		srvProvider.getObserverManager().addAsObserver(new IObserver() {
			public void processNotification(BradescoNotification notification) {
				final BradescoOperationAllowedNotification n = (BradescoOperationAllowedNotification) notification;
				final OperationsFactory factory = operations.get(n.getOperationAlias());
				// Only the "Enabled" property is handled. An alias that is not a known
				// "project.alias" key is ignored.
				if (factory != null && "Enabled".equals(n.getProperty())) {
					factory.setEnabled(n.getValue());
				}
			}
		}, BradescoOperationAllowedNotification.class, null);
		srvProvider.getLogManager().write(this, 3, operations.size() + " opera\u00e7\u00e3o(\u00f5es) carregada(s) de " + file);
	}

	/** The operations, by "project.alias". */
	public Map<String, OperationsFactory> getOperations() {
		// The live map, not a copy. Changes reach the engine, and iteration must be synchronized
		// on it.
		return operations;
	}

	/** The projects, by name, each with the aliases of its operations. */
	@SuppressWarnings("rawtypes")
	public Map getProjects() {
		return projects;
	}

	/** The operation of that alias ("project.alias"), or null. */
	public OperationsFactory getOperationFactory(String alias) {
		return operations.get(alias);
	}

	/** A driver changed state. */
	public void propertyChange(PropertyChangeEvent evt) {
		// Assumes every event source is an IDriver. Any other source throws ClassCastException.
		srvProvider.getLogManager().write(this, 4, "Driver " + ((IDriver) evt.getSource()).getName() + ": "
				+ evt.getPropertyName() + " " + evt.getOldValue() + " -> " + evt.getNewValue());
	}
}
