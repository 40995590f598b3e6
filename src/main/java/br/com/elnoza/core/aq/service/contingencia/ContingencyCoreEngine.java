package br.com.elnoza.core.aq.service.contingencia;

import br.com.elnoza.core.aq.notifications.BradescoContingencyLaunchedNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.event.notificator.EventNotification;
import br.com.elnoza.core.event.notificator.EventNotificator;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;
import br.com.elnoza.core.systemservice.annotations.Singleton;

/**
 * The core's side of the contingency (a system service, with UseContingency on): it holds the export state, builds
 * the branch's contingency at initialization, turns the contingency event (action "activate", thrown when a host
 * call fails for the line) into the engine's start, and at each logon launches the check of the line that the
 * initial operations wait for (InitOpExecutor).
 */
@Singleton(useGetInstance = true)
public final class ContingencyCoreEngine implements IObserver {

	private static final ContingencyCoreEngine INSTANCE = new ContingencyCoreEngine();

	/**
	 * Volatile so that a state set on one thread is seen on the others, such as the threads start
	 * launches.
	 */
	private volatile ExportState exportState = ExportState.IN_LOGIN;

	private ContingencyCoreEngine() {
	}

	public static ContingencyCoreEngine getInstance() {
		return INSTANCE;
	}

	public ExportState getExportState() {
		return exportState;
	}

	public void setExportState(ExportState exportState) {
		this.exportState = exportState;
	}

	@InitializationLifecycle
	public void initialization() {
		// With UseContingency off, the branch contingency is not loaded and this engine is not
		// registered as an observer.
		if (!ServiceProvider.getInstance().getConfigurationManager().useContingency()) {
			return;
		}
		// Loading comes before registration, so events reach this engine only after the branch
		// contingency is loaded.
		ContingencyServiceBranchBridge.getInstance().load();
		ServiceProvider.getInstance().getObserverManager().addAsObserver(this, EventNotification.class, null);
	}

	/** The line is checked at each logon, then the initial operations run (InitOpExecutor). */
	@PosLogonLifecycle
	public void posLogon() {
		if (!ServiceProvider.getInstance().getConfigurationManager().useContingency()) {
			return;
		}
		// Runs on its own thread so the logon goes on during the check. The launched notification
		// follows the check unless checkLine throws.
		start("Contingencia logon", () -> {
			ContingencyServiceBranchBridge.getInstance().checkLine();
			ServiceProvider.getInstance().getObserverManager().throwNotification(
					new BradescoContingencyLaunchedNotification());
		});
	}

	public void processNotification(BradescoNotification aNotification) {
		// The cast relies on the observer being registered for EventNotification only. Any other
		// type would throw ClassCastException.
		final EventNotification event = (EventNotification) aNotification;
		// Only the contingency event whose action parameter is "activate" starts anything. Events
		// without parameters are ignored.
		if (EventNotificator.getContingencyNotificator().getEventName().equals(event.getEventName())
				&& event.getParameters() != null
				&& "activate".equals(event.getParameters().getEventParameters().get("action"))) {
			// the host call that failed goes back to its caller; the contingency starts beside it
			start("Contingencia", () -> ContingencyServiceBranchBridge.getInstance().activate());
		}
	}

	private void start(String name, Runnable task) {
		// Each call starts a new named thread, and nothing here limits how many run at once.
		final Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro na conting\u00eancia", e);
			}
		}, name);
		thread.start();
	}
}
