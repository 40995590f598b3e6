/*
 * A notification carrying the IUserSession that was created. The reference is kept as passed, so
 * receivers see that same session object.
 */
package br.com.elnoza.core.aq.notifications;

import br.com.elnoza.core.aq.service.IUserSession;

/**
 * A user session was created.
 */
public class BradescoCreateUserSessionNotification extends BradescoNotification {

	private final IUserSession userSession;

	public BradescoCreateUserSessionNotification(IUserSession userSession) {
		this.userSession = userSession;
	}

	public IUserSession getUserSession() {
		return userSession;
	}
}
