package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.service.IContingencyLoginMechanism;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;

import java.security.Principal;
import java.util.Collection;
import java.util.Set;

/**
 * Logs the user on and off through a login mechanism and keeps who is logged on.
 */
public interface ISecurityManager {

	/**
	 * In SecurityManager, a blank user name or a logon with no profiles throws
	 * InvalidLoginException.
	 */
	Set<UserProfile> login(UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	/**
	 * In SecurityManager, the user and profiles are cleared even when the mechanism's logoff
	 * fails.
	 */
	void logoff();

	UserInfoBean getUserInfo();

	IContingencyLoginMechanism getLastLoginMechanism();

	Set<UserProfile> getUserProfiles();

	void setUserProfiles(Set<UserProfile> profiles);

	/** The principals (roles of BradescoRoles.xml) a profile gives. */
	Collection<Principal> getPrincipalFromProfile(UserProfile profile);

	/** The principals of the logged-on user's login context. */
	void setLoginContextPrincipals(Set<Principal> principals);
	/**
	 * Asks for an authorizer and writes the result into output; returns once the request window is
	 * closed.
	 */
	void doAuthorization(IDataServiceNode node, int tipo, int nivel, boolean modal, IContainerObject output,
			boolean cartao);
}
