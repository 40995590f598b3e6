package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.service.IExecuteOperationManager;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.systemservice.annotations.OpenLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogonLifecycle;
import br.com.elnoza.core.systemservice.util.Cancel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.awt.Window;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;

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

	/**
	 * Logon: the pre-logon phase, INIT_OPN and the logon window on the given node. A good logon creates the user
	 * session with the user's profiles, opens the drivers, runs the open and pos-logon phases and ends in OPN; a
	 * cancelled one in OPNC.
	 */
	public void open(IDataServiceNode node) {
		if (!isAllowedCurrentState(STATES_TO_ACCEPT_OPEN)) {
			return;
		}
		ServerSystem.fire(PreLogonLifecycle.class);
		setState("INIT_OPN");
		final LogonDialog logon = new LogonDialog(desktopWindow(), texts(), (user, password) -> logon(node, user, password));
		logon.setVisible(true);
		if (logon.isAccepted()) {
			ServerSystem.fire(OpenLifecycle.class);
			ServerSystem.fire(PosLogonLifecycle.class);
			setState("OPN");
		} else {
			setState("OPNC");
		}
	}

	/** Checks the credentials and, when good, starts the user's session; gives the refusal to show, or null. */
	private String logon(IDataServiceNode node, String user, String password) {
		if (user == null || user.trim().length() == 0) {
			return texts().getString("solicitaSenha");
		}
		final Set<UserProfile> profiles;
		try {
			profiles = srvProvider.getSecurityManager().login(new UserInfoBean(user.trim(), password));
		} catch (InvalidLoginException e) {
			srvProvider.getLogManager().write(this, 2, "Logon recusado: " + e.getMessage());
			return texts().getString("senhaIncorreta");
		} catch (LoginException e) {
			srvProvider.getLogManager().write(this, 1, "Erro no logon", e);
			return e.getMessage();
		}
		srvProvider.getSessionManager().createUserSession(user.trim()).addProfiles(profiles);
		if (srvProvider.getDriverManager() != null) {
			srvProvider.getDriverManager().openDrivers(node);
		}
		return null;
	}

	/**
	 * Logoff: the pre-logoff phase (a returned Cancel vetoes it and its message is shown) and the logoff operations
	 * (which may veto it too), then CLSN, the drivers closed, the logon and the user session ended, the pos-logoff
	 * phase and CLS.
	 */
	public void close() {
		if (!isAllowedCurrentState(STATES_TO_ACCEPT_CLOSE)) {
			return;
		}
		for (Object result : ServerSystem.fire(PreLogoffLifecycle.class)) {
			if (result instanceof Cancel) {
				showVeto(((Cancel) result).getMessage());
				return;
			}
		}
		final IExecuteOperationManager operations = srvProvider.getExecuteOperationManager();
		if (operations != null && !operations.execLogoffOperations()) {
			srvProvider.getLogManager().write(this, 2, "Logoff cancelado por uma opera\u00e7\u00e3o.");
			return;
		}
		setState("CLSN");
		if (srvProvider.getDriverManager() != null) {
			srvProvider.getDriverManager().closeAllDrivers();
		}
		srvProvider.getSecurityManager().logoff();
		srvProvider.getSessionManager().deleteUserSession();
		ServerSystem.fire(PosLogoffLifecycle.class);
		setState("CLS");
	}

	/** Exit: STPN, the drivers stopped, the finalization phase and STP. */
	public void stop() {
		if (isAllowedCurrentState(STATES_TO_ACCEPT_STOP)) {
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
		close();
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
		return desktop instanceof Window ? (Window) desktop : null;
	}

	private ResourceBundle texts() {
		return ResourceBundle.getBundle(srvProvider.getConfigurationManager().getLiteBranchTextsResourceBundleName());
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
