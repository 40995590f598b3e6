package br.com.elnoza.core.xmlmanager.serviceImpl;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IServiceProvider;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlRootElement;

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
		// Relative to the working directory, so starting elsewhere reads other files. Without the
		// key the folder is persistent.
		this.folder = new File(System.getProperty("user.dir"), name == null ? "persistent" : name);
		srvProvider.getLogManager().write(this, 3, "Gestor de XML na pasta " + folder.getPath());
	}

	public File getFolder() {
		return folder;
	}

	/** The bean read from the file of its root element's name (&lt;name&gt;.xml) in the default folder. */
	public Object getBean(Class<?> beanClass) {
		// The class must carry @XmlRootElement, or this throws NullPointerException. E.g.
		// ConfiguraIpType reads ConfiguraIp.xml.
		final File file = new File(folder, beanClass.getAnnotation(XmlRootElement.class).name() + ".xml");
		try {
			// A new context per call. A missing or malformed file comes back as
			// BradescoBranchException.
			return JAXBContext.newInstance(beanClass).createUnmarshaller().unmarshal(file);
		} catch (JAXBException e) {
			throw new BradescoBranchException("Erro ao ler " + file.getPath(), e);
		}
	}
}
