/*
 * Boots the desktop client. main redirects standard error to a log file, then drives the singleton
 * through init, loadManagers and createDesktop, which must run in that order because each relies
 * on state set by the step before it (the service provider reference, then the channel manager).
 * createDesktop loads the channel's initial window and calls start, which brings up the drivers
 * and the window and menu engines under the actions engine's state checks, and then opens the
 * desktop. After startup, the exit, restart, stop, close, open and logon commands delegate to the
 * ActionsEngine held by the service provider.
 */
package br.com.elnoza.branch.startup;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.ClassPreloadThread;
import br.com.elnoza.core.actionsengine.JanelaBuilder;
import br.com.elnoza.core.actionsengine.OperationProjectBuilder;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.notifications.BradescoDesktopReadyNotification;
import br.com.elnoza.core.aq.service.ICommonsServiceProvider;
import br.com.elnoza.core.aq.service.ILoadServiceProvider;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.event.notificator.GlobalKeyBoardFocusManager;
import br.com.elnoza.core.initialdialog.ILiteBranchLogonWindowListener;
import br.com.elnoza.core.menuengine.IMenuEngine;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.serviceImpl.MultChannelConfigurationManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.VersionsManager;
import br.com.elnoza.core.startup.ISystemStartup;
import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.windowengine.IWindowEngine;
import br.com.elnoza.core.windowengine.WindowEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Map;

public class SystemStartup implements ISystemStartup, ILiteBranchLogonWindowListener {

	/**
	 * Desktop built by createDesktop; it is null until then and is reset to null when creation
	 * fails.
	 */
	private IArquitecturalDesktop desktop = null;

	private static ISystemStartup instance;


	private Map<String, String> projects;



	private IServiceProvider srvProvider;

	private Map<?, ?> currentTypeProject;

	private IWindowEngine windowEngine;


	private IMenuEngine menuEngine;


	/**
	 * Start time in milliseconds, taken in main and used for the startup-duration log entry.
	 */
	private static long tempo;

	/**
	 * Command-line arguments saved by main. loadManagers reads the first one as the channel, so
	 * main must set this before loadManagers runs.
	 */
	private static String[] fargs;

	
	/**
	 * Standard error is redirected, in append mode, to logErrFile inside this directory.
	 */
	private static String dirErr = "c:\\test\\";
	
	private static String logErrFile = "syserr.log";

	private SystemStartup() {
		super();
	}

	/**
	 * Lazily creates the single instance on the first call. main casts the result back to
	 * SystemStartup to reach init and the other setup methods.
	 */
	public static ISystemStartup getInstance() {

		if (instance == null) {
			instance = new SystemStartup();
		}
		return instance;
	}

	public static void main(String[] args) {

		try {
			GlobalKeyBoardFocusManager.getInstance();
			fargs = args;
			
			tempo = System.currentTimeMillis();
			
		    // If the log file cannot be opened, createLogFile returns null and standard error
		    // stays as it was.
		    final PrintStream newErr = createLogFile(dirErr, logErrFile);
		    
		    if (newErr != null) {
		        System.setErr(newErr);
		    }


			log("Iniciando Sistema.");
			final SystemStartup system = (SystemStartup) SystemStartup.getInstance();



			system.init();
			system.loadManagers();
			((ILoadServiceProvider) ServiceProvider.getInstance()).setSystemStartUp(system);
			// A null desktop means startup failed, and the process exits with status 1. Any
			// Throwable from the steps above is logged at level 1 instead.
			final IArquitecturalDesktop desktop = system.createDesktop();
			if (desktop == null) {
				System.exit(1);
			}
		} catch (Throwable t) {
			ServiceProvider.getInstance().getLogManager().write(SystemStartup.class, 1, "", t);
		}
	}

	
	/**
	 * Creates only the last directory level with mkdir. If a parent directory is missing or the
	 * file cannot be opened, the FileNotFoundException is logged and null is returned. For
	 * example, c:\test\ with syserr.log gives c:\test\syserr.log, opened for appending.
	 */
	private static PrintStream createLogFile(String dirPath, String file){
		try {
			final File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdir();
			}
			final String filename = dir.getAbsolutePath().concat(
			        File.separator).concat(file);
		    
			return new PrintStream(new FileOutputStream(filename, true));
		} catch (FileNotFoundException e) {
			if (logErrFile != null) {
				log("Erro ao criar arquivo : " + logErrFile);
			}
		}
		return null;
	}
	
	/**
	 * Stores the service provider first, since loadManagers, createDesktop and start all read
	 * srvProvider. ServerSystem.init runs before the configuration manager is fetched, and
	 * ServerSystem.initialization runs after it.
	 */
	public void init() {

		this.srvProvider = ServiceProvider.getInstance();
		ServerSystem.init();
		srvProvider.getConfigurationManager();
		ServerSystem.initialization();

	}

	public void loadManagers() {

		log("Iniciando Gestor de Multi-canais");
		// With at least one argument, the first argument names the channel; otherwise
		// DEFAUT_CHANNEL is used. The constructed manager is not kept here, and createDesktop
		// later reads the channel through the service provider.
		if (fargs.length >= 1) {
			new MultChannelConfigurationManager(fargs[0]);
		} else {
			new MultChannelConfigurationManager(MultChannelConfigurationManager.DEFAUT_CHANNEL);
		}

		log("Iniciando Gestor de Dados");
		// The returned managers are discarded. These calls are made for their startup effect in
		// the logged order, and only the event manager is explicitly started.
		srvProvider.getDataService();

		log("Iniciando Gestor de Eventos");
		srvProvider.getEventManager().start();

		log("Iniciando Gestor de A\u00e7\u00f5es");
		srvProvider.getActionsEngine();

		log("Iniciando Gestor de Sess\u00e3o");
		srvProvider.getGestorObjetoSessao();

		log("Iniciando Executor de Opera\u00e7\u00f5es");
		srvProvider.getExecuteOperationManager();

		log("Iniciando Gestor de XML");
		((ICommonsServiceProvider) srvProvider).getXMLManager();
	}


	/**
	 * Returns null when the channel has no type-project info, the initialwindow alias is missing
	 * or empty, the provider yields no desktop, or any step throws. Otherwise it returns the
	 * opened desktop.
	 */
	public IArquitecturalDesktop createDesktop() {


		final OperationProjectBuilder opb = new OperationProjectBuilder(srvProvider);
		this.currentTypeProject = opb.getTypeProjectInfo(srvProvider.getMultChannelConfigurationManager().getChannel());

		if (this.currentTypeProject != null) {
			try {
				final String desktopAlias = (String) currentTypeProject.get("initialwindow");
				if (desktopAlias != null && !"".equals(desktopAlias)) {
					final JanelaBuilder janelaBuilder = new JanelaBuilder(getServiceProvider());
					((ILoadServiceProvider) ServiceProvider.getInstance()).setArchicteturalDialog(janelaBuilder
							.loadDesktop(desktopAlias));
					// The desktop is registered in the service provider and then read back from
					// it, so this class and later callers work on the same instance.
					this.desktop = this.getServiceProvider().getArchitecturalDesktop();
					if (desktop != null) {
						this.desktop.showSplash();
						// start runs while the splash is shown, bringing up the drivers and the
						// window and menu engines before the desktop is configured and
						// initialized.
						this.start(this.desktop);
						this.desktop.setActionsEngine((ActionsEngine) this.getServiceProvider().getActionsEngine());
						this.desktop.setMenu(this.desktop.getMenuId());
						this.desktop.onInitilizeDesktopBegin();
						VersionsManager.loggerVersion(getServiceProvider());
						this.desktop.initialize();

						this.srvProvider.getObserverManager().throwNotification(
								new BradescoDesktopReadyNotification());
						this.desktop.closeSplash();

						this.desktop.open();
						// Elapsed time is logged in whole seconds: the long division truncates
						// before Math.round, so 12900 ms after main started is logged as 12
						// seconds.
						ServiceProvider
								.getInstance()
								.getLogManager()
								.write(SystemStartup.class, 3,
										"Sistema iniciado em " + Math.round((System.currentTimeMillis() - tempo) / 1000L) + " segundos.");
						this.desktop.onInitilizeDesktopFinished();

					} else {
						final String msg = "Erro na cria\u00e7\u00e3o do desktop";
						srvProvider.getLogManager().write(this, 1, msg);
					}
				} else {
					final String msg = "Desktop n\u00e3o achado na configura\u00e7\u00e3o da arquitetura";
					srvProvider.getLogManager().write(this, 1, msg);
				}
			} catch (final Exception e) {
				final String msg = "Erro na cria\u00e7\u00e3o do desktop";
				srvProvider.getLogManager().write(this, 1, msg, e);
				this.desktop = null;
			}
		}
		return this.desktop;
	}

	/**
	 * Does nothing unless the actions engine's current state is one of STATES_TO_ACCEPT_START. It
	 * marks the engine STRN while the drivers, the server system and the engines are brought up,
	 * then STR on success.
	 */
	public void start(IArquitecturalDesktop initialWindow) throws DriverNotResumableException {

		final ActionsEngine actionsEngine = (ActionsEngine) this.getServiceProvider().getActionsEngine();
		if (actionsEngine.isAllowedCurrentState(ActionsEngine.STATES_TO_ACCEPT_START)) {
			final String currentState = actionsEngine.getState();
			try {
				actionsEngine.setState("STRN");
				log("Iniciando Drivers");
				this.getServiceProvider().getDriverManager().initializeDrivers();
				ServerSystem.load();
				this.windowEngine = new WindowEngine(this.srvProvider, initialWindow,
						(ActionsEngine) this.getServiceProvider().getActionsEngine(), this.projects);		
				this.menuEngine = new MenuEngine((ActionsEngine) this.getServiceProvider().getActionsEngine(),
						(ActionsEngine) this.getServiceProvider().getActionsEngine(), this.srvProvider);
			

						new ClassPreloadThread(this.srvProvider);
	

				actionsEngine.setState("STR");
			} catch (final DriverNotResumableException e) {
				actionsEngine.setState("STRC");
				actionsEngine.setState(currentState);
				throw e;
			}
		}
	}

	public IServiceProvider getServiceProvider() {

		return this.srvProvider;
	}

	/**
	 * Flushes standard error, which main may have redirected to the log file, before stopping the
	 * actions engine.
	 */
	public void exitApplication() throws DriverIllegalStateNotResumableException {
		System.err.flush();
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).stop();
	}

	public void restartApplication() throws DriverIllegalStateNotResumableException {
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).restart();
	}

	public void stopApplication() throws DriverIllegalStateNotResumableException {
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).stop();
	}

	public void closeApplication() throws DriverIllegalStateNotResumableException {
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).close();
	}

	/**
	 * Opens with the data service node of the desktop registered in the service provider.
	 */
	public void openApplication() throws DriverIllegalStateNotResumableException {
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).open(this.getServiceProvider()
				.getArchitecturalDesktop().getDataServiceNode());
	}

	public void openApplication(IDataServiceNode inputDataNode) throws DriverIllegalStateNotResumableException {
		((ActionsEngine) this.getServiceProvider().getActionsEngine()).open(inputDataNode);
	}

	public IMenuEngine getMenuEngine() {
		return this.menuEngine;
	}

	public IWindowEngine getWindowEngine() {
		return this.windowEngine;
	}

	/**
	 * Called with the logon data node: it opens the application with that node and focuses the
	 * desktop. If the drivers cannot resume, only the desktop's menu bar is made visible and the
	 * exception is not rethrown.
	 */
	public void executeLogon(IDataServiceNode node) {

		try {
			this.openApplication(node);
			this.getServiceProvider().getArchitecturalDesktop().requestFocus();

		} catch (DriverNotResumableException e) {

			this.getServiceProvider().getArchitecturalDesktop().setVisibleMenuBar();
		}
	}

	/**
	 * Writes a level-3 entry under the SystemStartup class through the provider's log manager.
	 */
	private static void log(String msg) {
		ServiceProvider.getInstance().getLogManager().write(SystemStartup.class, 3, msg);
	}
}
