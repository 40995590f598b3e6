package br.com.elnoza.core.aq.driver;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the drivers. The state machine: created (1) -start-> started (2) -open-> open (5) -close-> closed (4)
 * -open-> open ...; stop (from started, closed or open, closing first) -> stopped (3), which may start again. An
 * action runs only while open (5): the driver is busy (6) during it. Each change of state is fired as the property
 * "DriverState" (old and new state numbers). Subclasses do the device work in the template methods.
 */
public abstract class Driver implements IDriver {

	public static final String STATE_PROPERTY = "DriverState";

	/**
	 * Listeners receive state changes as the "DriverState" property, old and new numbers.
	 */
	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final DriverConfig driverConfig;

	/**
	 * Volatile so getState on other threads sees the latest state. Writes go through setState
	 * under the lock.
	 */
	private volatile DriverState state = DriverState.INITIALIZED;

	private boolean debug;

	public Driver(DriverConfig driverConfig) {
		this.driverConfig = driverConfig;
	}

	public String getName() {
		return driverConfig.getAlias();
	}

	public DriverConfig getDriverConfigAttribute() {
		return driverConfig;
	}

	public IServiceProvider getServiceProvider() {
		return ServiceProvider.getInstance();
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public DriverState getState() {
		return state;
	}

	/**
	 * The state is swapped under the lock and the change is fired outside it, so listeners don't
	 * run while holding the driver's monitor. PropertyChangeSupport skips the event when old and
	 * new numbers are equal, as in open to open.
	 */
	public void setState(DriverState newState) {
		final DriverState old;
		synchronized (this) {
			old = state;
			state = newState;
		}
		changes.firePropertyChange(STATE_PROPERTY, old.getName(), newState.getName());
		onDriverStatusChanged();
	}

	/**
	 * Ready means open or busy. Open is compared by number because each open makes a new
	 * OpenAvailableDriverState.
	 */
	public boolean getIsReady() {
		final int current = state.getName();
		return current == OpenAvailableDriverState.OPEN || current == DriverState.BUSY.getName();
	}

	public void start() {
		// Only from created or stopped. The settings and device come up before STARTED is fired
		// and onDriverInitialized runs.
		checkState("start", false, DriverState.INITIALIZED, DriverState.STOPPED);
		initProperties();
		startDriver();
		setState(DriverState.STARTED);
		onDriverInitialized();
	}

	public void open(IDataServiceNode node) {
		checkState("open", false, DriverState.STARTED, DriverState.CLOSED);
		openDriver(node);
		// A fresh open state each time, which is why checks match OPEN by number, not identity.
		setState(new OpenAvailableDriverState());
	}

	public void close() {
		// Allowed while open or busy.
		checkState("close", true, DriverState.BUSY);
		closeDriver();
		setState(DriverState.CLOSED);
	}

	public void stop() {
		// When open or busy, the driver is closed first, so closeDriver always runs before
		// stopDriver.
		if (getIsReady()) {
			close();
		}
		checkState("stop", false, DriverState.STARTED, DriverState.CLOSED);
		stopDriver();
		setState(DriverState.STOPPED);
	}

	public void prepareToClose() {
	}

	public void prepareToStop() {
	}

	public IDataServiceNode executeActionWithData(String actionAlias, IDataServiceNode node) {
		// The check and the move to busy happen under one lock. A second action finds busy and is
		// refused with DRV_002, since only open passes.
		synchronized (this) {
			checkState(actionAlias, true);
			setState(DriverState.BUSY);
		}
		try {
			return executeDriverAction(actionAlias, createDriverAction(actionAlias, node));
		} catch (ActionResumableException e) {
			stopDriverAction(actionAlias, node);
			throw e;
		} finally {
			// Back to open only if still busy, so a close, stop or other state set during the
			// action is kept.
			if (state == DriverState.BUSY) {
				setState(new OpenAvailableDriverState());
			}
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Throws unless the state is one of the given, or open (5) when openAllowed. */
	private void checkState(String what, boolean openAllowed, DriverState... allowed) {
		final DriverState current = state;
		// Open is matched by number; the other states are matched by identity.
		if (openAllowed && current.getName() == OpenAvailableDriverState.OPEN) {
			return;
		}
		for (DriverState a : allowed) {
			if (current == a) {
				return;
			}
		}
		throw new DriverIllegalStateNotResumableException("DRV_002", "Driver " + getName() + ": " + what
				+ " n\u00e3o permitido no estado " + current);
	}

	/** Reads the driver's settings; runs at each start, before startDriver. */
	protected void initProperties() {
	}

	protected void onDriverInitialized() {
	}

	protected void onDriverStatusChanged() {
	}

	protected abstract void startDriver();

	protected abstract void stopDriver();

	protected abstract void openDriver(IDataServiceNode node);

	protected abstract void closeDriver();

	/** Prepares the action's data; the node it returns goes to executeDriverAction. */
	protected IDataServiceNode createDriverAction(String actionAlias, IDataServiceNode node) {
		return node;
	}

	protected abstract IDataServiceNode executeDriverAction(String actionAlias, IDataServiceNode node);

	/** Undoes an action that failed with a resumable error. */
	protected void stopDriverAction(String actionAlias, IDataServiceNode node) {
	}
}
