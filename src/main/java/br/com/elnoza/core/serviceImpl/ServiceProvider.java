/*
 * Acts as the program's one registry of service managers, reached through getInstance. Most
 * getters are synchronized, build their manager on the first call and then return the same object:
 * core managers through their constructors, and the branch's managers by reflection in
 * createBranch, which passes this provider to a public (IServiceProvider) constructor. When a
 * branch class can't be loaded or built, the failure is logged, the getter returns null and the
 * field stays null, so the next call tries again. The system startup, the desktop and the channel
 * manager are never built here; they stay null until set from outside.
 */
package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.service.contingencia.IGestorTransacoesLocais;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.seco.operations.IOperationStructuralInfoManager;
import br.com.elnoza.core.aq.service.IAlertManager;
import br.com.elnoza.core.aq.service.ICacheManager;
import br.com.elnoza.core.aq.service.IConnectionManager;
import br.com.elnoza.core.aq.service.IErrorManager;
import br.com.elnoza.core.aq.service.IFastNoticeManager;
import br.com.elnoza.core.aq.service.IOperationalActions;
import br.com.elnoza.core.aq.service.IArquitecturalActions;
import br.com.elnoza.core.aq.service.ICommonsServiceProvider;
import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.IEnvironmentManager;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.aq.service.IExecuteOperationManager;
import br.com.elnoza.core.aq.service.IFileManager;
import br.com.elnoza.core.aq.service.IImageManager;
import br.com.elnoza.core.aq.service.ILocaleManager;
import br.com.elnoza.core.aq.service.IFileAccessManager;
import br.com.elnoza.core.aq.service.IFocusManager;
import br.com.elnoza.core.aq.service.ILoadServiceProvider;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IMenuManager;
import br.com.elnoza.core.aq.service.IServiceConnectionManager;
import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.ISessionManager;
import br.com.elnoza.core.aq.service.ISettingsManager;
import br.com.elnoza.core.aq.service.IUserObjectSessionManager;
import br.com.elnoza.core.aq.service.serializacao.IGestorSerializacao;
import br.com.elnoza.core.aq.service.IVanguardaManager;
import br.com.elnoza.core.contextImpl.manager.ContextManager;
import br.com.elnoza.core.dataserviceImpl.DataService;
import br.com.elnoza.core.event.EventManager;
import br.com.elnoza.core.event.ObserverManager;
import br.com.elnoza.core.locale.LocaleManager;
import br.com.elnoza.core.log.LogManager;
import br.com.elnoza.core.security.ISecurityManager;
import br.com.elnoza.core.security.SecurityManager;
import br.com.elnoza.core.serviceImpl.error.ErrorManager;
import br.com.elnoza.core.serviceImpl.filemanager.FileManager;
import br.com.elnoza.core.startup.ISystemStartup;
import br.com.elnoza.core.systemservice.services.IPABService;
import br.com.elnoza.core.windowengine.IWindowEngine;
import br.com.elnoza.core.xmlmanager.serviceImpl.XMLManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The single service provider. Each manager is created on its first get; the branch's managers by class name,
 * through their (IServiceProvider) constructors.
 */
public class ServiceProvider implements IServiceProvider, ILoadServiceProvider, ICommonsServiceProvider,
		IEventsServiceProvider {

	/**
	 * Package prefix of every class loaded by reflection;
	 * createBranch("serviceImpl.DriverManager", ...) loads
	 * br.com.elnoza.branch.serviceImpl.DriverManager.
	 */
	private static final String BRANCH = "br.com.elnoza.branch.";

	/**
	 * Created on the first getInstance call; only getInstance assigns it.
	 */
	private static ServiceProvider instance;

	/**
	 * Built eagerly with the provider, unlike every other manager, so logging already works during
	 * lazy creation and in the failure paths of createBranch, branchSingleton and getPABService.
	 */
	private final LogManager logManager = new LogManager(this);

	private IConfigurationManager configurationManager;

	/**
	 * Reentry guard. The lock is reentrant, so if building the branch ConfigurationManager leads
	 * back to getConfigurationManager on the same thread, that nested call returns null instead of
	 * starting an endless second creation; the finally clears the flag even when creation throws.
	 */
	private boolean creatingConfiguration;

	private IEnvironmentManager environmentManager;

	private IErrorManager errorManager;

	private IFastNoticeManager fastNoticeManager;

	private IConnectionManager connectionManager;

	private IOperationalActions functionalActions;

	private IMenuManager menuManager;

	private IOperationStructuralInfoManager operationStructuralManager;

	private ObserverManager observerManager;

	private ISessionManager sessionManager;

	private ISecurityManager securityManager;

	private EventManager eventManager;

	private DataService dataService;

	private ActionsEngine actionsEngine;

	private IDriverManager driverManager;

	private IFocusManager focusManager;

	private IVanguardaManager vanguardaManager;

	private IFileAccessManager fileAccessManager;

	private IUserObjectSessionManager userObjectSessionManager;

	private IExecuteOperationManager executeOperationManager;

	private XMLManager xmlManager;

	/**
	 * Set only by the MultChannelConfigurationManager constructor through the package-private
	 * setter; null until that object exists.
	 */
	private MultChannelConfigurationManager multChannelConfigurationManager;

	/**
	 * Both set from outside through their setters and never created here, so their getters, and
	 * getWindowEngine, give null until then.
	 */
	private ISystemStartup systemStartup;

	private IArquitecturalDesktop desktop;

	private IPABService pabService;

	private IGestorSerializacao gestorSerializacao;

	private IGestorTransacoesLocais gestorTransacoesLocais;

	private ICacheManager cacheManager;

	private IFileManager fileManager;
	private ISettingsManager settingsManager;

	private ILocaleManager localeManager;

	private IImageManager imageManager;

	private IArquitecturalActions arquitecturalActions;

	private IServiceConnectionManager serviceConnectionManager;

	private IAlertManager alertManager;

	private IServerConfigurationAlertManager serverConfigurationAlertManager;

	/**
	 * Protected, so instances come from getInstance or from a subclass.
	 */
	protected ServiceProvider() {
	}

	/**
	 * Being static and synchronized, it locks the class, so concurrent first calls still produce a
	 * single provider.
	 */
	public static synchronized ServiceProvider getInstance() {
		if (instance == null) {
			instance = new ServiceProvider();
		}
		return instance;
	}

	public ILogManager getLogManager() {
		// No lock is needed: the field is final and was set when the provider was built.
		return logManager;
	}

	public synchronized IConfigurationManager getConfigurationManager() {
		// Creation runs only when nothing exists and no creation is under way; a failed creation
		// leaves the field null, so a later call retries.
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
		// Takes the same lock as getConfigurationManager, so another thread waits while a creation
		// is running; on the creating thread itself it returns null.
		return configurationManager;
	}

	public synchronized IEnvironmentManager getEnvironmentManager() {
		if (environmentManager == null) {
			// Takes whatever getConfigurationManager returns at this moment, a null from a failed
			// creation included, and keeps it for the life of the environment manager.
			environmentManager = new EnvironmentManager(getConfigurationManager());
		}
		return environmentManager;
	}

	public synchronized ISessionManager getSessionManager() {
		if (sessionManager == null) {
			sessionManager = createBranch("sessionmanager.SessionManager", ISessionManager.class);
		}
		return sessionManager;
	}

	public synchronized ISecurityManager getSecurityManager() {
		if (securityManager == null) {
			securityManager = new SecurityManager(this);
		}
		return securityManager;
	}

	public synchronized ObserverManager getObserverManager() {
		if (observerManager == null) {
			// Receives the log manager directly rather than the provider.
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

	/**
	 * Not synchronized itself: the lock is taken inside getSystemStartup, and the result is null
	 * while no startup has been set.
	 */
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

	public synchronized IFocusManager getFocusManager() {
		if (focusManager == null) {
			focusManager = new FocusManager(this);
		}
		return focusManager;
	}

	public synchronized IVanguardaManager getVanguardaManager() {
		if (vanguardaManager == null) {
			vanguardaManager = createBranch("serviceImpl.VanguardaManager", IVanguardaManager.class);
		}
		return vanguardaManager;
	}

	public synchronized IFileAccessManager getFileAccessManager() {
		if (fileAccessManager == null) {
			fileAccessManager = createBranch("serviceImpl.fileAccess.FileAccessManager", IFileAccessManager.class);
		}
		return fileAccessManager;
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

	/**
	 * Package-private, so only classes of this package can register the channel; a second
	 * MultChannelConfigurationManager replaces the first.
	 */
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
		// Set by setArchicteturalDialog; FocusManager and ServiceErrorDialog both read it and both
		// handle a null value.
		return desktop;
	}

	public synchronized void setArchicteturalDialog(IArquitecturalDesktop desktop) {
		this.desktop = desktop;
	}

	/** The branch's PAB service (services.PABService, made with its no-argument constructor). */
	public synchronized IPABService getPABService() {
		// Unlike createBranch, this needs a public no-argument constructor and passes nothing in;
		// a failure is logged, null is returned, and the next call retries.
		if (pabService == null) {
			try {
				pabService = (IPABService) Class.forName(BRANCH + "services.PABService").getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				logManager.write(this, 1, "Erro ao criar " + BRANCH + "services.PABService", e);
			}
		}
		return pabService;
	}

	public synchronized IGestorSerializacao getGestorSerializacao() {
		if (gestorSerializacao == null) {
			gestorSerializacao = createBranch("serviceImpl.serializacao.GestorSerializacao", IGestorSerializacao.class);
		}
		return gestorSerializacao;
	}

	/** The local transactions of the operations while the host line is down (the branch's GestorContingencia). */
	public synchronized IGestorTransacoesLocais getGestorTransacoesLocais() {
		if (gestorTransacoesLocais == null) {
			gestorTransacoesLocais = createBranch("serviceImpl.contingencia.GestorContingencia",
					IGestorTransacoesLocais.class);
		}
		return gestorTransacoesLocais;
	}

	public synchronized ICacheManager getCacheManager() {
		if (cacheManager == null) {
			cacheManager = createBranch("serviceImpl.cache.CacheManager", ICacheManager.class);
		}
		return cacheManager;
	}

	public synchronized IFileManager getFileManager() {
		if (fileManager == null) {
			fileManager = new FileManager();
		}
		return fileManager;
	}

	/**
	 * The same object serves as the events provider, since this class implements
	 * IEventsServiceProvider.
	 */
	public IEventsServiceProvider getEventsServiceProvider() {
		return this;
	}

	public synchronized ISettingsManager getSettingsManager() {
		if (settingsManager == null) {
			settingsManager = createBranch("serviceImpl.SettingsManager", ISettingsManager.class);
		}
		return settingsManager;
	}

	public synchronized ILocaleManager getLocaleManager() {
		if (localeManager == null) {
			localeManager = new LocaleManager(this);
		}
		return localeManager;
	}

	public synchronized IImageManager getImageManager() {
		if (imageManager == null) {
			imageManager = new ImageManager(this);
		}
		return imageManager;
	}

	public synchronized IArquitecturalActions getArquitecturalActions() {
		if (arquitecturalActions == null) {
			arquitecturalActions = createBranch("serviceImpl.ArquitecturalActions", IArquitecturalActions.class);
		}
		return arquitecturalActions;
	}

	/** The host transactions; made after the drivers start (it takes the FW driver when its class loads). */
	public synchronized IConnectionManager getConnectionManager() {
		if (connectionManager == null) {
			connectionManager = createBranch("connectionManager.ConnectionManager", IConnectionManager.class);
		}
		return connectionManager;
	}

	/** The plexer calls of the multichannel services. */
	public synchronized IServiceConnectionManager getServiceConnectionManager() {
		if (serviceConnectionManager == null) {
			serviceConnectionManager = createBranch("connectionManager.ServiceConnectionManager",
					IServiceConnectionManager.class);
		}
		return serviceConnectionManager;
	}

	public synchronized IAlertManager getAlertManager() {
		if (alertManager == null) {
			alertManager = createBranch("aq.alertmanager.AlertManager", IAlertManager.class);
		}
		return alertManager;
	}

	/**
	 * The alert server settings, in ServerBranch.properties of the properties folder; a workstation without that
	 * file gets the default one shipped on the classpath first.
	 */
	public synchronized IServerConfigurationAlertManager getServerConfigurationAlertManager() {
		if (serverConfigurationAlertManager == null) {
			final IConfigurationManager config = getConfigurationManager();
			final Path file = Paths.get(config.getPersistencePropertiesPath(), config.getServerConfPropertiesFileName());
			// Only a missing file is seeded, so a file already on the workstation is kept; without
			// REPLACE_EXISTING, Files.copy would refuse an existing target anyway.
			if (!Files.exists(file)) {
				// The default is looked up at the classpath root under the same file name; when it
				// isn't there, nothing is copied and the manager is still created.
				try (InputStream in = getClass().getResourceAsStream("/" + config.getServerConfPropertiesFileName())) {
					if (in != null) {
						Files.copy(in, file);
					}
				} catch (IOException e) {
					// A failed copy is logged and does not stop the creation below.
					logManager.write(this, 2, "Erro ao criar " + file, e);
				}
			}
			serverConfigurationAlertManager = createBranch("serviceImpl.alert.ServerConfigurationAlertManager",
					IServerConfigurationAlertManager.class);
		}
		return serverConfigurationAlertManager;
	}

	/** The service bus: the same ServiceManager the system services run. */
	public IServiceManager getServiceManager() {
		// Neither cached nor synchronized: each call looks up the class again and invokes its
		// static getInstance, so the result is whatever that class holds at that time.
		return branchSingleton("servicemanager.ServiceManager", IServiceManager.class);
	}

	public IContextManager getContextManager() {
		// Delegates to ContextManager's own static instance; nothing is stored here.
		return ContextManager.getInstance();
	}

	public synchronized IErrorManager getErrorManager() {
		if (errorManager == null) {
			errorManager = new ErrorManager(this);
		}
		return errorManager;
	}

	public synchronized IFastNoticeManager getFastNoticeMananger() {
		if (fastNoticeManager == null) {
			fastNoticeManager = createBranch("serviceImpl.fastNotice.FastNoticeManager", IFastNoticeManager.class);
		}
		return fastNoticeManager;
	}

	public synchronized IOperationalActions getFunctionalActions() {
		if (functionalActions == null) {
			functionalActions = createBranch("serviceImpl.ArquitecturalFunctions", IOperationalActions.class);
		}
		return functionalActions;
	}

	public synchronized IMenuManager getMenuManager() {
		if (menuManager == null) {
			menuManager = createBranch("serviceImpl.MenuManager", IMenuManager.class);
		}
		return menuManager;
	}

	public synchronized IOperationStructuralInfoManager getOperationStructuralManager() {
		if (operationStructuralManager == null) {
			operationStructuralManager = createBranch("serviceImpl.OperationStructuralManager",
					IOperationStructuralInfoManager.class);
		}
		return operationStructuralManager;
	}

	/** The instance the static getInstance() of that branch class gives; null, logged, when it can't be had. */
	private <T> T branchSingleton(String name, Class<T> type) {
		try {
			// invoke(null) works because getInstance is static; a null result passes through,
			// while an object of another type makes type.cast throw a ClassCastException, which is
			// not caught here.
			return type.cast(Class.forName(BRANCH + name).getMethod("getInstance").invoke(null));
		} catch (ClassNotFoundException e) {
			logManager.write(this, 1, "Classe " + BRANCH + name + " n\u00e3o encontrada.");
		} catch (ReflectiveOperationException e) {
			// An exception thrown inside getInstance arrives wrapped in an
			// InvocationTargetException, so its cause is logged to show the real error.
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
			// getConstructor sees only public constructors, so the branch class needs a public one
			// taking IServiceProvider; a missing one raises NoSuchMethodException and lands in the
			// second catch. Each call makes a new object, so one instance per provider depends on
			// the getters' null checks.
			return type.cast(Class.forName(BRANCH + name).getConstructor(IServiceProvider.class).newInstance(this));
		} catch (ClassNotFoundException e) {
			logManager.write(this, 1, "Classe " + BRANCH + name + " n\u00e3o encontrada.");
		} catch (ReflectiveOperationException e) {
			// As in branchSingleton, the constructor's own exception is unwrapped from the
			// InvocationTargetException before it is logged.
			logManager.write(this, 1, "Erro ao criar " + BRANCH + name, e.getCause() != null ? e.getCause() : e);
		}
		return null;
	}
}
