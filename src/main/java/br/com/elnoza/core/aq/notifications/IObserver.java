package br.com.elnoza.core.aq.notifications;

/**
 * Receives the notifications of the classes it observes.
 */
public interface IObserver {

	/**
	 * The argument is typed as the base; the concrete subclass carries the data.
	 */
	void processNotification(BradescoNotification notification);
}
