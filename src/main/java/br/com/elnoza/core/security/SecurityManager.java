package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.service.IContingencyLoginMechanism;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.FocusManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.jdom.Element;

/**
 * Logs the user on through the online login mechanism over the sign-in service named by the configuration key
 * SignInService, and keeps the user, the profiles and the mechanism used last.
 */
public class SecurityManager implements ISecurityManager {

	private static final String AUTHORIZATION_LEVELS_FILE = "BradescoAuthorizationLevels.xml";

	private final IServiceProvider srvProvider;

	private IContingencyLoginMechanism onlineMechanism;

	private IContingencyLoginMechanism lastLoginMechanism;

	private UserInfoBean userInfo;

	private Set<UserProfile> userProfiles = Collections.emptySet();

	private Set<Principal> loginContextPrincipals = Collections.emptySet();

	public SecurityManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public synchronized Set<UserProfile> login(UserInfoBean info) throws InvalidLoginException, LoginException {
		// Blank names are refused before any mechanism or sign-in service is created.
		if (info.getUserName() == null || info.getUserName().trim().length() == 0) {
			throw new InvalidLoginException("Usu\u00e1rio n\u00e3o informado");
		}
		// Chosen for each logon, so the same user may log on online now and through contingency
		// later.
		final IContingencyLoginMechanism mechanism = getLoginMechanism();
		final Set<UserProfile> profiles = mechanism.executeLogin(info);
		// Null and empty both fail, and nothing of the current session changes.
		if (profiles == null || profiles.isEmpty()) {
			throw new InvalidLoginException("Usu\u00e1rio sem perfis: " + info.getUserName());
		}
		// The session state changes only after a successful logon.
		this.userInfo = info;
		this.lastLoginMechanism = mechanism;
		setUserProfiles(profiles);
		srvProvider.getLogManager().write(this, 3, "Logon de " + info.getUserName() + " por " + mechanism.getName());
		return profiles;
	}

	public synchronized void logoff() {
		// With no earlier logon, no mechanism logoff runs, but the state is still cleared.
		// lastLoginMechanism is kept after logoff.
		if (lastLoginMechanism != null && userInfo != null) {
			try {
				lastLoginMechanism.executeLogoff(userInfo);
			} catch (LoginException e) {
				srvProvider.getLogManager().write(this, 1, "Erro no logoff de " + userInfo.getUserName(), e);
			}
		}
		userInfo = null;
		userProfiles = Collections.emptySet();
	}

	/** Logs the logged-on user on again (with the password of the logon) through the mechanism of now. */
	public Set<UserProfile> executeRelogin() throws LoginException {
		final UserInfoBean info = getUserInfo();
		if (info == null) {
			throw new LoginException("Nenhum usu\u00e1rio logado");
		}
		// Goes through login, so the mechanism is chosen again and the stored password is reused.
		return login(info);
	}

	/**
	 * The mechanism a logon goes through now: the online one, or its contingency mechanism while the host line is
	 * down (UseContingency).
	 */
	protected synchronized IContingencyLoginMechanism getLoginMechanism() throws LoginException {
		// The sign-in service is created once, with the online mechanism. A LoginException leaves
		// it null, and the next logon tries again.
		if (onlineMechanism == null) {
			onlineMechanism = new OnlineLoginMechanism(signInService());
		}
		// Contingency only when the key allows it, the backend is offline and a contingency
		// mechanism loaded; otherwise online, even with the backend down.
		if (srvProvider.getConfigurationManager().useContingency()
				&& !ContingencyServiceBranchBridge.getInstance().isBackendOnline()
				&& onlineMechanism.getContingencyMechanism() != null) {
			return onlineMechanism.getContingencyMechanism();
		}
		return onlineMechanism;
	}

	/** The sign-in service named by the configuration key SignInService. */
	private ISignInService signInService() throws LoginException {
		// A missing key or class, a class that is no ISignInService, or a failing constructor all
		// become LoginException.
		final String className = srvProvider.getConfigurationManager().getKey("SignInService");
		try {
			return (ISignInService) Class.forName(className).getConstructor().newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new LoginException("Servi\u00e7o de logon " + className + " indispon\u00edvel");
		}
	}

	/**
	 * Asks for an authorizer: a window takes a supervisor's user and password, checked by the sign-in service; when
	 * they are good, the output container gets CodFunc (the authorizer's user) and Nivel (the highest level of the
	 * authorizer's profiles in BradescoAuthorizationLevels.xml, 0 for a profile not listed). Closing the window
	 * leaves the output without Nivel. Waits until the window is closed.
	 */
	public void doAuthorization(IDataServiceNode node, int tipo, int nivel, boolean modal, IContainerObject output,
			boolean cartao) {
		// Built on the event thread: run directly there; elsewhere invokeAndWait blocks the caller
		// until ask returns.
		final Runnable ask = () -> {
			final ResourceBundle texts = ResourceBundle.getBundle(
					srvProvider.getConfigurationManager().getLiteBranchTextsResourceBundleName());
			final LogonDialog dialog = new LogonDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.getActiveWindow(), texts, (user, password) -> {
						try {
							// A new sign-in service for each attempt; the profiles are the
							// authorizer's, not the logged-on user's.
							final int level = authorizationLevel(signInService().signIn(user, password));
							output.addSimpleObject("CodFunc").setValue(user);
							// Written only after a successful sign-in; a failed attempt leaves
							// output unchanged.
							output.addSimpleObject("Nivel").setValue(String.valueOf(level));
							srvProvider.getLogManager().write(this, 3, "Autorizante " + user + " n\u00edvel " + level);
							return null;
						} catch (LoginException e) {
							return e.getMessage();
						}
					});
			dialog.setTitle(texts.getString("autorizacao"));
			dialog.setName(FocusManager.CREDENTIALS_WINDOW);
			dialog.setVisible(true);
		};
		if (SwingUtilities.isEventDispatchThread()) {
			ask.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(ask);
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller; output may then lack Nivel.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				// Errors in the window are logged, not thrown; the caller sees only output.
				srvProvider.getLogManager().write(this, 1, "Erro na autoriza\u00e7\u00e3o", e.getCause());
			}
		}
	}

	/** The highest level of the profiles in BradescoAuthorizationLevels.xml (profile name, level). */
	private int authorizationLevel(Set<UserProfile> profiles) {
		int level = 0;
		final Element levels = srvProvider.getConfigurationManager().loadDOMFile(AUTHORIZATION_LEVELS_FILE);
		if (levels != null) {
			for (Object obj : levels.getChildren("profile")) {
				final Element profile = (Element) obj;
				if (profiles.contains(new UserProfile(profile.getAttributeValue("name")))) {
					// Profiles listed at 2 and 5 give 5. A level that is not a number throws
					// NumberFormatException.
					level = Math.max(level, Integer.parseInt(profile.getTextTrim()));
				}
			}
		}
		return level;
	}

	public synchronized UserInfoBean getUserInfo() {
		return userInfo;
	}

	public synchronized IContingencyLoginMechanism getLastLoginMechanism() {
		return lastLoginMechanism;
	}

	public synchronized Set<UserProfile> getUserProfiles() {
		return userProfiles;
	}

	public synchronized void setUserProfiles(Set<UserProfile> profiles) {
		// Copied, so later changes to the caller's set don't reach the session; order is kept.
		this.userProfiles = new LinkedHashSet<UserProfile>(profiles);
	}

	public Collection<Principal> getPrincipalFromProfile(UserProfile profile) {
		final List<Principal> principals = new ArrayList<Principal>();
		// A profile in several roles gets one principal per role; a profile in none gets an empty
		// list.
		for (Map.Entry<String, ArrayList<String>> role : srvProvider.getSessionManager().getRoles().entrySet()) {
			if (role.getValue().contains(profile.getName())) {
				final String name = role.getKey();
				// Named by the role; each call makes new objects, which are not equal to those of
				// earlier calls.
				principals.add(() -> name);
			}
		}
		return principals;
	}

	public synchronized void setLoginContextPrincipals(Set<Principal> principals) {
		// Copied, like the profiles, so the caller's set can change freely.
		this.loginContextPrincipals = new LinkedHashSet<Principal>(principals);
	}
}
