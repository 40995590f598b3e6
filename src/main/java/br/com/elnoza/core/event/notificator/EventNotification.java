package br.com.elnoza.core.event.notificator;

import br.com.elnoza.core.event.EventParameters;
import br.com.elnoza.core.aq.notifications.BradescoNotification;

/**
 * An event of an EventNotificator (its name and parameters), as the observer manager hands it out.
 */
public class EventNotification extends BradescoNotification {

	private final String eventName;

	private final EventParameters parameters;

	/**
	 * The parameters are kept by reference, so later changes to them show through to observers.
	 */
	public EventNotification(String eventName, EventParameters parameters) {
		this.eventName = eventName;
		this.parameters = parameters;
	}

	public String getEventName() {
		return eventName;
	}

	public EventParameters getParameters() {
		return parameters;
	}
}
