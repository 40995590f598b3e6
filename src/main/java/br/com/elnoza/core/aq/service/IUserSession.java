/*
 * Extends ISession with client sessions, kept by string id and reached with or without an id. It
 * also holds profile names, which can be added one at a time or from a set of UserProfile beans,
 * checked, listed and removed, and it can delete the session itself.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.beans.UserProfile;

import java.util.List;
import java.util.Set;

/**
 * The logged-on user's session: profiles, roles and client sessions.
 */
public interface IUserSession extends ISession {

	IClientSession createClientSession(String sessionId);

	IClientSession getClientSession();

	IClientSession getClientSession(String sessionId);

	void deleteClientSession();

	void deleteClientSession(String sessionId);

	void deleteAllClientSession();

	List<String> getClientSessionIds();

	boolean isProfileActive(String profile);

	void addProfile(String profile);

	void addProfiles(Set<UserProfile> profiles);

	void removeProfile(String profile);

	void removeAllProfiles();

	List<String> getProfiles();

	void delete();
}
