/*
 * Declares access to one current user session: it can be created with or without an id, fetched
 * and deleted. It also exposes the roles, as string lists under string keys, and listeners for
 * changes to user properties.
 */
package br.com.elnoza.core.aq.service;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps the current user session and the roles.
 */
public interface ISessionManager {

	Map<String, ArrayList<String>> getRoles();

	void addUserPropertyChangeListener(PropertyChangeListener listener);

	void removeUserPropertyChangeListener(PropertyChangeListener listener);

	IUserSession createUserSession();

	IUserSession createUserSession(String sessionId);

	void deleteUserSession();

	IUserSession getUserSession();
}
