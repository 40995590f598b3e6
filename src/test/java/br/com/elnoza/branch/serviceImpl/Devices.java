package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.branch.startup.SystemStartup;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The program's start (SystemStartup.start, which starts the drivers) and a logon's openDrivers, once per run. */
public final class Devices {

	private Devices() {
	}

	/**
	 * Every step is guarded, so each test can call this method as often as it likes. init runs
	 * only when there is no service provider yet. The startup is set only once. start runs only
	 * while the engine's state allows a start. openDrivers always runs, so drivers that were
	 * closed or stopped are open again afterwards.
	 */
	public static synchronized ServiceProvider started() {
		final SystemStartup startup = (SystemStartup) SystemStartup.getInstance();
		if (startup.getServiceProvider() == null) {
			startup.init();
		}
		final ServiceProvider sp = ServiceProvider.getInstance();
		if (sp.getSystemStartup() == null) {
			sp.setSystemStartUp(startup);
		}
		if (((ActionsEngine) sp.getActionsEngine()).isAllowedCurrentState(ActionsEngine.STATES_TO_ACCEPT_START)) {
			startup.start(null);
		}
		((DriverManager) sp.getDriverManager()).openDrivers(node("logon"));
		return sp;
	}

	/** The architecture API operations call, where they get the device managers. */
	public static ArquitecturalActions actions() {
		return (ArquitecturalActions) ServiceProvider.getInstance().getArquitecturalActions();
	}

	public static IDataServiceNode node(String name) {
		return ServiceProvider.getInstance().getDataService().createDataServiceNode(name);
	}

	/** What the customer or teller gives the device: lines of the stand-in's input file. */
	static void input(String file, String... lines) throws Exception {
		// The path is relative to the working directory, so every test in a run shares these
		// files. Each call replaces the whole file, and the lines are joined with "\n".
		final File f = new File("devices", file);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	static String out(IDataServiceNode node, String key) {
		// Fails when the node has no OUT container or no such key.
		return node.getContainerObject("OUT").getSimpleObject(key).getValue();
	}
}
