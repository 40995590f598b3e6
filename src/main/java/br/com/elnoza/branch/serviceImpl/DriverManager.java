/*
 * Builds the branch's driver set through a DriverBuilder, starts each driver, and registers the
 * actions engine as a property-change listener on every driver in the builder's map; the other
 * methods then open, look up, prepare, stop and close those same drivers. initializeDrivers has to
 * run first, because drvBuilder stays null until it does and most other methods dereference it
 * directly. The typed getters return the first driver, in getDrivers() iteration order, that
 * implements the requested interface, or null when none does. Both close-all methods close the
 * IPANDriver first, and a business-state failure on it stops all further closing. When closing
 * completes they fire the logoff event.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.DriverBuilder;
import br.com.elnoza.core.aq.driver.ICMC7Driver;
import br.com.elnoza.core.aq.driver.ICMC7DriverObserver;
import br.com.elnoza.core.aq.driver.ICardReader;
import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.driver.IOperationTriggerDriver;
import br.com.elnoza.core.aq.driver.IPANDriver;
import br.com.elnoza.core.aq.driver.IPinpad;
import br.com.elnoza.core.aq.driver.IServerReqDriver;
import br.com.elnoza.core.aq.driver.OpenAvailableDriverState;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateBusinessException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.notifications.BradescoSplashMessageNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressNextNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStartNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStopNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.event.notificator.EventNotificator;
import br.com.elnoza.core.serviceImpl.IDriverManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gerencia as ações referentes aos drivers através do DriverBuilder (controle de Drivers).
 */
public class DriverManager implements IDriverManager {

	/**
	 * Supplies the log manager, observer manager and actions engine that every method here uses.
	 */
	IServiceProvider srvProvider = null;
	/**
	 * Null until initializeDrivers creates it. Every driver iteration reads it without a null
	 * check, except startDrivers.
	 */
	DriverBuilder drvBuilder = null;

	public DriverManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	@Override
	public int initializeDrivers() {
		Map<String, IDriver> drivers;
		try {
			drvBuilder = new DriverBuilder(srvProvider);
			drivers = this.drvBuilder.getDriversMap();
		} catch (DriverNotResumableException ignore) {
			// If building the drivers throws DriverNotResumableException, an empty map takes the
			// place of the real one, so no listener gets registered below. If the DriverBuilder
			// constructor itself threw, drvBuilder keeps its previous value, which is null on a
			// first call, and startDrivers then returns -1.
			drivers = Collections.synchronizedMap(new HashMap<String, IDriver>());
		}
		// The order is fixed: action factories are initialized before any driver starts, and
		// operation projects only after startDrivers returns. Each is initialized only while its
		// factory set is still empty.
		if (((br.com.elnoza.core.actionsengine.ActionsEngine) srvProvider
				.getActionsEngine()).isActionFactoriesEmpty()) {
			((br.com.elnoza.core.actionsengine.ActionsEngine) this.srvProvider
					.getActionsEngine()).initializeActions();

		}

		// 0 when every driver started and -1 otherwise. Registration below goes ahead either way,
		// and this value is what the method returns.
		int ret = startDrivers();

		if (((br.com.elnoza.core.actionsengine.ActionsEngine) srvProvider
				.getActionsEngine()).isOperationsFactoriesEmpty()) {
			((br.com.elnoza.core.actionsengine.ActionsEngine) this.srvProvider
					.getActionsEngine()).initializeOperationProjects();
		}

		// stopDrivers removes this listener again, and only from drivers whose stop succeeded.
		Iterator en = drivers.values().iterator();
		while (en.hasNext()) {
			((IDriver) en.next())
					.addPropertyChangeListener(((br.com.elnoza.core.actionsengine.ActionsEngine) this.srvProvider
							.getActionsEngine()));
		}

		return ret;
	}

	/**
	 * Inicia cada um dos Drivers.
	 * 
	 * @return 0 se todos foram iniciados, -1 caso algum tenha falhado
	 */
	private int startDrivers() throws DriverIllegalStateNotResumableException {
		// Starts as true and is cleared by any failed start. The loop keeps going, so one bad
		// driver does not prevent the later ones from starting.
		boolean bAllStartedOk = true;

		if (drvBuilder == null)
			return -1;
		Iterator lDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;
		while (lDrivers.hasNext()) {
			try {
				drv = (IDriver) lDrivers.next();
				trace("Starting driver " + drv.getName(), 3);
				// The splash notification goes out before start() so that observers show which
				// driver is opening, even if that start then fails.
				BradescoSplashMessageNotification notifNext = new BradescoSplashMessageNotification(
						"Abrindo driver " + drv.getName());
				this.srvProvider.getObserverManager()
						.throwNotification(notifNext);

				drv.start();
			} catch (DriverIllegalStateNotResumableException ex) {
				error("ERROR Starting driver " + drv.getName(), ex);
				bAllStartedOk = false;
			} catch (Throwable ex) {
				error("ERROR Starting driver " + drv.getName(), ex);
				bAllStartedOk = false;
			}
		}
		if (bAllStartedOk)
			return 0;
		else
			return -1;
	}

	/**
	 * Every log line is written under the ActionsEngine class. Level 3 is used for progress and
	 * level 1 for a missing driver.
	 */
	private void trace(String aText, int traceLevel) {
		srvProvider.getLogManager().write(br.com.elnoza.core.actionsengine.ActionsEngine.class,
				traceLevel, aText);
	}

	/**
	 * Always level 1, and the throwable is attached.
	 */
	private void error(String message, Throwable t) {
		srvProvider
				.getLogManager()
				.write(br.com.elnoza.core.actionsengine.ActionsEngine.class,
						1, message, t);
	}

	/**
	 * Abre todos os drivers que ainda não estão abertos, notificando o
	 * progresso. Erros na abertura são registrados no log.
	 * 
	 * @return boolean sempre true
	 */
	public boolean openDrivers(IDataServiceNode oInputData) {
		boolean bAllOk = true;
		Iterator<?> enDrivers = drvBuilder.getDrivers().iterator();

		// A 1-based counter of drivers visited. With three drivers, the start notification carries
		// the range 0 to 3 and the next notifications carry 1, 2 and 3.
		int total = 0;
		BradescoWaitProgressStartNotification notifStart = new BradescoWaitProgressStartNotification(
				"Abrindo drivers...", 0, drvBuilder.getDrivers().size());
		srvProvider.getObserverManager().throwNotification(notifStart);

		while (enDrivers.hasNext()) {
			IDriver drv = null;
			try {
				total++;
				drv = (IDriver) enDrivers.next();

				BradescoWaitProgressNextNotification notifNext = new BradescoWaitProgressNextNotification(
						drv.getName(), total);
				srvProvider.getObserverManager().throwNotification(notifNext);

				// Only drivers whose state name is not OPEN are opened. Drivers that are already
				// open still move the progress forward.
				if (drv.getState().getName() != OpenAvailableDriverState.OPEN) {
					trace("Abrindo Driver " + drv.getName(), 3);
					drv.open(oInputData);
					trace("Driver " + drv.getName() + " aberto",
							3);
				}
			} catch (Throwable ex) {
				// A failure on one driver is logged, and the loop moves on to the next driver.
				error("Erro abrindo Driver " + drv.getName(), ex);
			}
		}

		// The stop notification is always sent, because every exception inside the loop is caught.
		BradescoWaitProgressStopNotification notifStop = new BradescoWaitProgressStopNotification();
		this.srvProvider.getObserverManager().throwNotification(notifStop);

		return bAllOk;
	}

	public IServiceProvider getServiceProvider() {
		return this.srvProvider;
	}

	/**
	 * Obtem o driver de ICardReader.
	 */
	public ICardReader getCardReaderDriver() {
		// Linear scan. The first match wins, so if two drivers implement ICardReader, the one that
		// comes earlier in getDrivers() is returned. The other typed getters follow the same
		// pattern.
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;

		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof ICardReader)
				return (ICardReader) drv;
		}
		return null;
	}

	/**
	 * Obtem o driver de IServerReqDriver.
	 */
	@Override
	public IServerReqDriver getServerReqDriver() {
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;

		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof IServerReqDriver)
				return (IServerReqDriver) drv;
		}
		return null;
	}

	/**
	 * Obtem o driver de ICMC7Driver.
	 */
	@Override
	public ICMC7Driver getCMC7Driver() {
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;

		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof ICMC7Driver)
				return (ICMC7Driver) drv;
		}
		return null;
	}

	/**
	 * Obtem o driver de ICMC7DriverObserver.
	 */
	@Override
	public ICMC7DriverObserver getCMC7DriverObserver() {
		// Returns the CMC7 driver only when it also implements the observer interface. If there is
		// no CMC7 driver, instanceof on null is false, so the result is null.
		return getCMC7Driver() instanceof ICMC7DriverObserver ? (ICMC7DriverObserver) getCMC7Driver()
				: null;
	}

	/**
	 * Obtem o driver de IOperationTriggerDriver.
	 */
	public IOperationTriggerDriver getOperationTriggerDriver() {
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;

		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof IOperationTriggerDriver)
				return (IOperationTriggerDriver) drv;
		}
		return null;
	}

	/**
	 * Obtem o driver pelo nome.
	 */
	@Override
	public IDriver getDriver(String driverName)
			throws ActionIllegalArgumentNotResumableException {
		trace("AE getDriver " + driverName, 3);
		// Lookup by name goes through the builder. A null result is turned into an exception
		// instead of being returned.
		IDriver auxDriver = drvBuilder.getDriver(driverName);
		if (auxDriver == null) {
			trace("Driver NOT found " + driverName, 1);
			// The missing name becomes the only message argument for code ACTFTY_009, and the
			// technical info repeats it for the log.
			List<String> v = new ArrayList<String>(1);
			v.add(driverName);
			ActionIllegalArgumentNotResumableException ex = new ActionIllegalArgumentNotResumableException(
					"ACTFTY_009", "", v);
			ex.setTechnicalInfo("Driver not found " + driverName);
			throw ex;
		}
		return auxDriver;
	}

	/**
	 * Obtem o driver de IPinpad.
	 */
	@Override
	public IPinpad getPinpadDriver() {
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;
		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof IPinpad)
				return (IPinpad) drv;
		}
		return null;
	}

	/**
	 * Fecha todos os drivers.
	 * 
	 */
	public void closeAllDrivers() throws DriverIllegalStateNotResumableException {

		// First pass: close only the first IPANDriver found, then break out of the loop.
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver drv = null;
		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();
			if (drv instanceof IPANDriver) {
				try {
					trace("Fechando driver " + drv.getName(), 3);
					drv.close();
				} catch (DriverIllegalStateBusinessException bEx) {
					// Relança a exceção para interromper a execução.
					error("PANDriver retornou erro no closing (para a execução): "
							+ bEx.getMessage(), bEx);
					// Rethrowing here leaves every non-PAN driver open and skips the logoff event.
					throw bEx;
				} catch (BradescoBranchException ignoreButTrace) {
					error("closeDrivers - ERROR closing " + drv.getName(),
							ignoreButTrace);
				}
				break;
			}
		}

		// Finalmente, feche todos os drivers, exceto o PANDriver
		auxDrivers = drvBuilder.getDrivers().iterator();

		// Second pass: close every non-PAN driver. Each failure is logged so that the remaining
		// drivers still get closed.
		while (auxDrivers.hasNext()) {
			drv = (IDriver) auxDrivers.next();

			if (!(drv instanceof IPANDriver)) {
				try {
					trace("Fechando driver " + drv.getName(), 3);
					drv.close();
				} catch (BradescoBranchException ignoreButTrace) {
					error("closeDrivers - ERROR closing " + drv.getName(),
							ignoreButTrace);
				}
			}
		}
		// Reached only if no exception escaped either loop. It notifies the logoff listeners with
		// a null argument.
		EventNotificator.getLogoffEventNotificator().notifyEvents(null);
	}

	/**
	 * 
	 * @return Map<String, IDriver>
	 */
	public Map<String, IDriver> getDriverMap() {
		// Returns the builder's map itself.
		return this.drvBuilder.getDriversMap();
	}

	/**
	 * Solicita aos drivers que se preparem para parar.
	 * 
	 */
	public void prepareToStopDrivers() throws DriverIllegalStateNotResumableException {

		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver auxD;

		while (auxDrivers.hasNext()) {
			auxD = (IDriver) auxDrivers.next();
			// There is no catch here, so the first driver that throws stops the loop and later
			// drivers are never asked.
			auxD.prepareToStop();
		}
	}

	/**
	 * Para todos os drivers e remove o ActionsEngine como listener.
	 * 
	 */
	public void stopDrivers() {
		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver auxD;

		while (auxDrivers.hasNext()) {
			auxD = (IDriver) auxDrivers.next();
			try {
				auxD.stop();
				// The listener is removed only after stop() succeeds. A driver whose stop throws
				// keeps the actions engine registered as a listener.
				auxD.removePropertyChangeListener(((br.com.elnoza.core.actionsengine.ActionsEngine) this.srvProvider
						.getActionsEngine()));
			} catch (BradescoBranchException ignoreButTrace) {
				error("ERROR stoping " + auxD.getName(), ignoreButTrace);
			}
		}
	}

	/**
	 * Solicita, aos drivers, a avaliação de possibilidade de serem fechados.
	 * 
	 */
	public void prepareToCloseDriver() throws DriverIllegalStateNotResumableException {

		Iterator auxDrivers = drvBuilder.getDrivers().iterator();
		IDriver auxD;

		while (auxDrivers.hasNext()) {
			auxD = (IDriver) auxDrivers.next();
			trace("Driver " + auxD.getName()
					+ ": Verificando se é permitido o logoff.",
					3);
			// An exception from any driver ends the loop and reaches the caller, so the drivers
			// after it are not checked.
			auxD.prepareToClose();
		}
	}

	/**
	 * Getter para classe DriverBuilder
	 * 
	 * @return the drvBuilder
	 */
	public DriverBuilder getDriverBuilder() {
		return drvBuilder;
	}

	/**
	 * Fecha todos os drivers, exceto os que têm nome na lista informada.
	 */
	public void closeAllDriversExcept(List<String> alias) {
		{

			// Same PAN-first pass as closeAllDrivers. The PAN driver is closed even when its name
			// is in alias.
			Iterator auxDrivers = drvBuilder.getDrivers().iterator();
			IDriver drv = null;
			while (auxDrivers.hasNext()) {
				drv = (IDriver) auxDrivers.next();
				if (drv instanceof IPANDriver) {
					try {
						trace("Fechando driver " + drv.getName(), 3);
						drv.close();
					} catch (DriverIllegalStateBusinessException bEx) {
						// Relança a exceção para interromper a execução.
						error("PANDriver retornou erro no closing (para a execução): "
								+ bEx.getMessage(), bEx);
						throw bEx;
					} catch (BradescoBranchException ignoreButTrace) {
						error("closeDrivers - ERROR closing " + drv.getName(),
								ignoreButTrace);
					}
					break;
				}
			}

			// Finalmente, feche todos os drivers, exceto o PANDriver
			auxDrivers = drvBuilder.getDrivers().iterator();

			while (auxDrivers.hasNext()) {
				drv = (IDriver) auxDrivers.next();

				if (!(drv instanceof IPANDriver)) {
					try {
						trace("Fechando driver " + drv.getName(), 3);
						boolean skip = false;
						// Names are matched exactly with equals, so matching is case-sensitive.
						// With alias ["X"], a driver named "X" is traced as closing but is not
						// closed.
						for (String al : alias) {
							if (drv.getName().equals(al)) {
								skip = true;
								break;
							}
						}
						if (!skip)
							drv.close();
					} catch (BradescoBranchException ignoreButTrace) {
						error("closeDrivers - ERROR closing " + drv.getName(),
								ignoreButTrace);
					}
				}
			}
			// Fires the logoff event exactly as closeAllDrivers does, and only if nothing
			// propagated out of the loops.
			EventNotificator.getLogoffEventNotificator().notifyEvents(null);
		}

	}

	/**
	 * Fecha os drivers cujos nomes estão na lista informada.
	 */
	public void close(List<String> alias) {
		for (String al : alias) {
			// Looks up the name as an exact key in the builder's map. An unknown name is only
			// traced. Since close() is not wrapped in a try, an exception from it skips the names
			// that follow.
			IDriver	drv = (IDriver)this.drvBuilder.getDriversMap().get(al);
			
			if (drv == null) {
				trace("Não existe driver aberto com o nome " + al, 3);
			}
			else {
				trace("Fechando driver " + drv.getName(), 3);
				drv.close();
			}
		}
		
	}
}
