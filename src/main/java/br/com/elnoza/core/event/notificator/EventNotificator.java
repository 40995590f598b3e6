package br.com.elnoza.core.event.notificator;

import br.com.elnoza.core.event.EventParameters;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Tells the program's events (logoff, ...) to whoever observes EventNotification in the observer manager.
 */
public class EventNotificator {

	/**
	 * One shared instance per event name. Observers tell events apart by getEventName.
	 */
	private static final EventNotificator LOGOFF = new EventNotificator("Logoff");

	private static final EventNotificator CONTINGENCY = new EventNotificator("Contingency");

	private static final EventNotificator USER_LIMIT_EXCEEDED = new EventNotificator("UserLimitExceeded");

	private final String eventName;

	private EventNotificator(String eventName) {
		this.eventName = eventName;
	}

	public static EventNotificator getLogoffEventNotificator() {
		return LOGOFF;
	}

	/** The contingency's events (parameter "action": "activate" when the host line is lost). */
	public static EventNotificator getContingencyNotificator() {
		return CONTINGENCY;
	}

	/** The user has more sessions open on the host than allowed. */
	public static EventNotificator getUserLimitExceededNotificator() {
		return USER_LIMIT_EXCEEDED;
	}

	public String getEventName() {
		return eventName;
	}

	public void notifyEvents(EventParameters parameters) {
		// Logged before observers are told.
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Evento " + eventName);
		// Observers run on this thread. The call returns after all of them have run.
		ServiceProvider.getInstance().getObserverManager().throwNotification(new EventNotification(eventName,
				parameters));
	}
}
