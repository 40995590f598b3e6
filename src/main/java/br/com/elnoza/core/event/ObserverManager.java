/*
 * Keeps a list of observers for each notification class and hands each thrown notification to the
 * observers of exactly its runtime class. Observers of a superclass are not told. Delivery runs on
 * the caller's thread in registration order. A RuntimeException from one observer is logged and
 * the remaining observers are still told.
 */
package br.com.elnoza.core.event;

import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.ILogManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the observers by notification class and hands each thrown notification to the observers of its class, on
 * the caller's thread.
 */
public class ObserverManager {

	private final Map<Class<? extends BradescoNotification>, List<IObserver>> observers =
			new LinkedHashMap<Class<? extends BradescoNotification>, List<IObserver>>();

	private final ILogManager log;

	public ObserverManager(ILogManager log) {
		this.log = log;
	}

	public synchronized void addAsObserver(IObserver observer, Class<? extends BradescoNotification> type, Object filter) {
		List<IObserver> list = observers.get(type);
		if (list == null) {
			list = new ArrayList<IObserver>();
			observers.put(type, list);
		}
		// An observer already registered for that class, by equals, is not added twice.
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	public void throwNotification(BradescoNotification notification) {
		final List<IObserver> targets;
		// Copying the list under the lock lets observers register during delivery without
		// ConcurrentModificationException, and no lock is held while they run.
		synchronized (this) {
			final List<IObserver> list = observers.get(notification.getClass());
			targets = list == null ? new ArrayList<IObserver>() : new ArrayList<IObserver>(list);
		}
		for (IObserver observer : targets) {
			try {
				observer.processNotification(notification);
			} catch (RuntimeException e) {
				log.write(this, 1, "Erro ao notificar " + observer.getClass().getName() + " de "
						+ notification.getClass().getSimpleName(), e);
			}
		}
	}
}
