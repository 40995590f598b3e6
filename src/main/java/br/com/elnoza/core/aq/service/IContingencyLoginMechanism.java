package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;

import java.util.List;
import java.util.Set;

/**
 * A way of logging a user on: it checks the credentials and gives the user's profiles. An online mechanism names
 * the mechanism to use while the host line is down.
 */
public interface IContingencyLoginMechanism {

	/**
	 * Both overloads check the same credentials; they differ only in how the node is given.
	 */
	boolean checkCredentials(IDataServiceNode node, UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	boolean checkCredentials(IContextNodeItem node, UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	/**
	 * Returns the user's profiles once logged on; bad credentials throw InvalidLoginException.
	 */
	Set<UserProfile> executeLogin(UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	boolean executeLogoff(UserInfoBean userInfo) throws LoginException;

	List<String> getProfiles(IDataServiceNode node, UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	List<String> getProfiles(IContextNodeItem node, UserInfoBean userInfo) throws InvalidLoginException, LoginException;

	/**
	 * Raw Class, so callers get an untyped driver class.
	 */
	@SuppressWarnings("rawtypes")
	Class getClassDriver();

	String getName();

	void setName(String name);

	boolean getRelogon();

	void setRelogon(boolean relogon);

	boolean isSimulationMode();

	void revalidate();

	boolean unlockSession(boolean isBlock) throws LoginException;

	/**
	 * Used while the host line is down. It has no meaning for a mechanism that is itself the
	 * contingency one.
	 */
	IContingencyLoginMechanism getContingencyMechanism();
}
