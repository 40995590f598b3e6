/*
 * Declares a session with a string id, named properties and in-memory attributes keyed by any
 * object.
 */
package br.com.elnoza.core.aq.service;

import java.util.List;
import java.util.Set;

/**
 * A session: an id, named properties and in-memory attributes.
 */
public interface ISession {

	String getSessionId();

	void setSessionId(String sessionId);

	Object getProperty(String propertyName);

	/**
	 * Takes both the old and the new value, so the caller supplies the previous value itself.
	 */
	void setProperty(String propertyName, Object oldValue, Object newValue);

	void removeProperty(String propertyName);

	void removeAllProperties();

	@SuppressWarnings("rawtypes")
	List getPropertyNames();

	void setAttribute(Object key, Object value);

	Object getAttribute(Object key);

	Set<Object> getAttributesKey();
}
