package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.service.IContingencyLoginMechanism;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.security.cachelogon.CacheLogin;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The logon with the host line up: the bank's sign-in service checks the password and gives the profiles; a
 * successful logon is kept in the logon cache for the contingency logon.
 */
public class OnlineLoginMechanism implements IContingencyLoginMechanism {

	private final ISignInService signInService;

	private String name = "online";

	private boolean relogon;

	private IContingencyLoginMechanism contingencyMechanism;

	private UserInfoBean lastUser;

	public OnlineLoginMechanism(ISignInService signInService) {
		this.signInService = signInService;
	}

	public Set<UserProfile> executeLogin(UserInfoBean userInfo) throws InvalidLoginException, LoginException {
		// A sign-in that throws leaves the cache and lastUser as they were.
		final Set<UserProfile> profiles = signInService.signIn(userInfo.getUserName(), userInfo.getPassword());
		new CacheLogin().store(userInfo, profiles);
		// Kept for unlockSession, which signs this user in again.
		lastUser = userInfo;
		return profiles;
	}

	public boolean checkCredentials(IDataServiceNode node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// A full sign-in, so a check also refreshes the cache and lastUser.
		return !executeLogin(userInfo).isEmpty();
	}

	public boolean checkCredentials(IContextNodeItem node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		return !executeLogin(userInfo).isEmpty();
	}

	/** Exports the contingency messages still stored, as a logoff does (or as a shutdown does, when in one). */
	public boolean executeLogoff(UserInfoBean userInfo) {
		// A shutdown in progress keeps its state; otherwise the export is marked as a logoff's.
		if (ContingencyCoreEngine.getInstance().getExportState() != ExportState.IN_SHUTDOWN) {
			ContingencyCoreEngine.getInstance().setExportState(ExportState.IN_LOGOFF);
		}
		ContingencyServiceBranchBridge.getInstance().export();
		return true;
	}

	public List<String> getProfiles(IDataServiceNode node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		final List<String> names = new ArrayList<String>();
		for (UserProfile profile : executeLogin(userInfo)) {
			names.add(profile.getName());
		}
		return names;
	}

	public List<String> getProfiles(IContextNodeItem node, UserInfoBean userInfo)
			throws InvalidLoginException, LoginException {
		// The other overload does not use the node, so null is passed.
		return getProfiles((IDataServiceNode) null, userInfo);
	}

	@SuppressWarnings("rawtypes")
	public Class getClassDriver() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getRelogon() {
		return relogon;
	}

	public void setRelogon(boolean relogon) {
		this.relogon = relogon;
	}

	public boolean isSimulationMode() {
		return false;
	}

	public void revalidate() {
	}

	/** Signs the last user in again with the sign-in service (the unlock of a session locked while offline). */
	public boolean unlockSession(boolean isBlock) throws LoginException {
		// Nothing to unlock before a successful logon through this instance.
		if (lastUser == null) {
			throw new LoginException("NO_SESSION", "Nenhum usu\u00e1rio para desbloquear");
		}
		// The profiles are dropped and isBlock is not used; a wrong password surfaces as the
		// sign-in service's exception.
		signInService.signIn(lastUser.getUserName(), lastUser.getPassword());
		return true;
	}

	/** The mechanism of the logon while the host line is down: the class the ContingencyLoginMechanism key names. */
	public synchronized IContingencyLoginMechanism getContingencyMechanism() {
		// Loaded once. With no key, or a class that fails to load, it stays null, so the next call
		// tries again and SecurityManager keeps the online mechanism.
		if (contingencyMechanism == null) {
			final String className = ServiceProvider.getInstance().getConfigurationManager().getKey(
					"ContingencyLoginMechanism");
			if (className != null) {
				try {
					// The class needs a public no-argument constructor.
					contingencyMechanism = (IContingencyLoginMechanism) Class.forName(className).getConstructor()
							.newInstance();
				} catch (ReflectiveOperationException e) {
					ServiceProvider.getInstance().getLogManager().write(this, 1,
							"Mecanismo de logon de conting\u00eancia " + className + " indispon\u00edvel", e);
				}
			}
		}
		return contingencyMechanism;
	}
}
