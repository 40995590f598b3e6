package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.ICommonsServiceManager;
import br.com.elnoza.core.aq.service.ICommonsServiceProvider;
import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.IEnvironmentManager;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.aq.service.IExecuteOperationManager;
import br.com.elnoza.core.aq.service.ILoadServiceProvider;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.IUserObjectSessionManager;
import br.com.elnoza.core.contextImpl.manager.ContextManager;
import br.com.elnoza.core.dataserviceImpl.DataService;
import br.com.elnoza.core.event.EventManager;
import br.com.elnoza.core.event.ObserverManager;
import br.com.elnoza.core.log.LogManager;
import br.com.elnoza.core.startup.ISystemStartup;
import br.com.elnoza.core.windowengine.IWindowEngine;
import br.com.elnoza.core.xmlmanager.serviceImpl.XMLManager;

/**
 * The single service provider. Each manager is created on its first get; the branch's managers by class name,
 * through their (IServiceProvider) constructors.
 */
public class ServiceProvider implements IServiceProvider, ILoadServiceProvider, ICommonsServiceProvider,
		IEventsServiceProvider {

	private static final String BRANCH = "br.com.elnoza.branch.";

	private static ServiceProvider instance;

	private final LogManager logManager = new LogManager(this);

	private IConfigurationManager configurationManager;

	private boolean creatingConfiguration;

	private IEnvironmentManager environmentManager;

	private ObserverManager observerManager;

	private EventManager eventManager;

	private DataService dataService;

	private ActionsEngine actionsEngine;

	private IDriverManager driverManager;

	private IUserObjectSessionManager userObjectSessionManager;

	private IExecuteOperationManager executeOperationManager;

	private XMLManager xmlManager;

	private MultChannelConfigurationManager multChannelConfigurationManager;

	private ISystemStartup systemStartup;

	private IArquitecturalDesktop desktop;

	protected ServiceProvider() {
	}

	public static synchronized ServiceProvider getInstance() {
		if (instance == null) {
			instance = new ServiceProvider();
		}
		return instance;
	}

	public ILogManager getLogManager() {
		return logManager;
	}

	public synchronized IConfigurationManager getConfigurationManager() {
		if (configurationManager == null && !creatingConfiguration) {
			creatingConfiguration = true;
			try {
				configurationManager = createBranch("serviceImpl.ConfigurationManager", IConfigurationManager.class);
			} finally {
				creatingConfiguration = false;
			}
		}
		return configurationManager;
	}

	/** The configuration if it exists already, without creating it (for the log). */
	public synchronized IConfigurationManager getCreatedConfigurationManager() {
		return configurationManager;
	}

	public synchronized IEnvironmentManager getEnvironmentManager() {
		if (environmentManager == null) {
			environmentManager = new EnvironmentManager(getConfigurationManager());
		}
		return environmentManager;
	}

	public synchronized ObserverManager getObserverManager() {
		if (observerManager == null) {
			observerManager = new ObserverManager(logManager);
		}
		return observerManager;
	}

	public synchronized EventManager getEventManager() {
		if (eventManager == null) {
			eventManager = new EventManager(this);
		}
		return eventManager;
	}

	public synchronized DataService getDataService() {
		if (dataService == null) {
			dataService = new DataService();
		}
		return dataService;
	}

	public synchronized IActionsEngine getActionsEngine() {
		if (actionsEngine == null) {
			actionsEngine = new ActionsEngine(this);
		}
		return actionsEngine;
	}

	public IWindowEngine getWindowEngine() {
		final ISystemStartup startup = getSystemStartup();
		return startup == null ? null : startup.getWindowEngine();
	}

	public synchronized IDriverManager getDriverManager() {
		if (driverManager == null) {
			driverManager = createBranch("serviceImpl.DriverManager", IDriverManager.class);
		}
		return driverManager;
	}

	public synchronized IUserObjectSessionManager getGestorObjetoSessao() {
		if (userObjectSessionManager == null) {
			userObjectSessionManager = createBranch("serviceImpl.UserObjectSessionManager",
					IUserObjectSessionManager.class);
		}
		return userObjectSessionManager;
	}

	public synchronized IExecuteOperationManager getExecuteOperationManager() {
		if (executeOperationManager == null) {
			executeOperationManager = createBranch("serviceImpl.ExecuteOperationManager",
					IExecuteOperationManager.class);
		}
		return executeOperationManager;
	}

	public synchronized XMLManager getXMLManager() {
		if (xmlManager == null) {
			xmlManager = new XMLManager(this);
		}
		return xmlManager;
	}

	public synchronized MultChannelConfigurationManager getMultChannelConfigurationManager() {
		return multChannelConfigurationManager;
	}

	synchronized void setMultChannelConfigurationManager(MultChannelConfigurationManager manager) {
		this.multChannelConfigurationManager = manager;
	}

	public synchronized ISystemStartup getSystemStartup() {
		return systemStartup;
	}

	public synchronized void setSystemStartUp(ISystemStartup systemStartup) {
		this.systemStartup = systemStartup;
	}

	public synchronized IArquitecturalDesktop getArchitecturalDesktop() {
		return desktop;
	}

	public synchronized void setArchicteturalDialog(IArquitecturalDesktop desktop) {
		this.desktop = desktop;
	}

	/** The service bus: the same ServiceManager the system services run. */
	public IServiceManager getServiceManager() {
		return branchSingleton("servicemanager.ServiceManager", IServiceManager.class);
	}

	public ICommonsServiceManager getCommonsServiceManager() {
		return branchSingleton("servicemanager.CommonsServiceManager", ICommonsServiceManager.class);
	}

	public IContextManager getContextManager() {
		return ContextManager.getInstance();
	}

	/** The instance the static getInstance() of that branch class gives; null, logged, when it can't be had. */
	private <T> T branchSingleton(String name, Class<T> type) {
		try {
			return type.cast(Class.forName(BRANCH + name).getMethod("getInstance").invoke(null));
		} catch (ClassNotFoundException e) {
			logManager.write(this, 1, "Classe " + BRANCH + name + " n\u00e3o encontrada.");
		} catch (ReflectiveOperationException e) {
			logManager.write(this, 1, "Erro ao obter " + BRANCH + name, e.getCause() != null ? e.getCause() : e);
		}
		return null;
	}

	/**
	 * Creates the branch class of that name (below br.com.elnoza.branch.) through its (IServiceProvider)
	 * constructor; null, logged, when it can't be had.
	 */
	private <T> T createBranch(String name, Class<T> type) {
		try {
			return type.cast(Class.forName(BRANCH + name).getConstructor(IServiceProvider.class).newInstance(this));
		} catch (ClassNotFoundException e) {
			logManager.write(this, 1, "Classe " + BRANCH + name + " n\u00e3o encontrada.");
		} catch (ReflectiveOperationException e) {
			logManager.write(this, 1, "Erro ao criar " + BRANCH + name, e.getCause() != null ? e.getCause() : e);
		}
		return null;
	}
}
