package br.com.elnoza.core.aq.notifications;

/**
 * The state of the framework (host) session changed: available (true) or not (false).
 */
public class BradescoFWStateChangeNotification extends BradescoNotification {

	private final Boolean available;

	public BradescoFWStateChangeNotification(Boolean available) {
		this.available = available;
	}
}
