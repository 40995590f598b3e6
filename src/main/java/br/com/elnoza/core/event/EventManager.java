package br.com.elnoza.core.event;

import br.com.elnoza.core.aq.service.IServiceProvider;

/**
 * The architecture's events: once started, the events the notificators tell (logoff, contingency, ...) go out
 * through the observer manager (EventNotificator).
 */
public class EventManager {

	private final IServiceProvider srvProvider;

	/**
	 * Volatile, so isStarted sees a start made on any thread.
	 */
	private volatile boolean started;

	public EventManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public void start() {
		started = true;
		srvProvider.getLogManager().write(this, 3, "Gestor de eventos iniciado.");
	}

	public boolean isStarted() {
		return started;
	}
}
