package br.com.elnoza.core.xmlmanager.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.io.File;

/**
 * Binds the XML files of its default folder (key XMLManagerDefaultFolder) to beans.
 */
public class XMLManager {

	private final IServiceProvider srvProvider;

	private final File folder;

	public XMLManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
		final String name = srvProvider.getConfigurationManager().getKey("XMLManagerDefaultFolder");
		this.folder = new File(System.getProperty("user.dir"), name == null ? "persistent" : name);
		srvProvider.getLogManager().write(this, 3, "Gestor de XML na pasta " + folder.getPath());
	}

	public File getFolder() {
		return folder;
	}
}
