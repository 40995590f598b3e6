/*
 * A notification carrying the IUserSession that was changed. The reference is kept as passed, so
 * receivers see that same session object.
 */
package br.com.elnoza.core.aq.notifications;

import br.com.elnoza.core.aq.service.IUserSession;

/**
 * A user session was changed.
 */
public class BradescoModifyUserSessionNotification extends BradescoNotification {

	private final IUserSession userSession;

	public BradescoModifyUserSessionNotification(IUserSession userSession) {
		this.userSession = userSession;
	}

	public IUserSession getUserSession() {
		return userSession;
	}
}
