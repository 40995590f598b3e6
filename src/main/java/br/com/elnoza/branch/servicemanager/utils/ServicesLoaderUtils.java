package br.com.elnoza.branch.servicemanager.utils;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

/**
 * Classe utilitária para apoiar a classe responsável por carregar as classes dos serviços do Barramento.
 * 
 */
final class ServicesLoaderUtils {

	/**
	 * The file is loaded again on every call of either getter.
	 */
	private static final String configFileName = "BradescoServiceManagerConfigs.xml";
	
	private static final String TAG_PACKAGE_NAME = "packageName",
			TAG_SERVICES_PACKAGES_NAMES = "servicesPackagesNames",
			TAG_FOLDER = "folder",
			TAG_FILTER_FOLDERS_IN_CLASSPATH = "filterFoldersInClasspath";

	// Valores Default
	private static final String PROJECTS = "projects", LOCALWKST = "localwkst", PACKAGE_SERVICES = "services",
			PACKAGE_SERVICOS = "servicos", PACKAGE_ORQUESTRADOR = "orquestrador";

	private ServicesLoaderUtils() {
	}
	
	/**
	 * Diretórios do classpath que o ServiceManager irá procurar para localizar serviços durante o processamento do
	 * <code>ServicesLoader</code>. Esses valores são todos parametrizados via XML.
	 * 
	 * @see br.com.elnoza.branch.servicemanager.utils.ServicesLoader
	 */
	public static Set<String> getFoldersToSearchInClasspath() {
		Set<String> foldersToSearch = new HashSet<String>();
		// A missing root or a missing filterFoldersInClasspath element leads to the defaults.
		Element root = loadXML();
		try {
			if (root != null) {
				Element filters = root.getChild(TAG_FILTER_FOLDERS_IN_CLASSPATH);
				List<Element> children = filters.getChildren(TAG_FOLDER);
				for (Element element : children) {
					foldersToSearch.add(element.getValue());
				}
			}
		} catch (Exception ignored) {
			String out = "Não foi possivel recuperar os diretorios que o serviços devem ser procurados.";
			logError(out, ignored);
		}
		// The defaults also apply when the XML is read but lists no folders.
		if (foldersToSearch.isEmpty()) {
			foldersToSearch.add(LOCALWKST);
			foldersToSearch.add(PROJECTS);
		}
		return foldersToSearch;
	}
	
	/**
	 * Devolve o conjunto de nomes dos pacotes onde estão localizadas as classes dos serviços do Barramento. Esses
	 * valores são todos parametrizados via XML.
	 * 
	 * @see br.com.elnoza.branch.servicemanager.utils.ServicesLoader
	 */
	public static Set<String> getServicesPackage() {
		Set<String> servicesPackageName = new HashSet<String>();
		Element root = loadXML();
		try {
			if (root != null) {
				Element packages = root.getChild(TAG_SERVICES_PACKAGES_NAMES);
				List<Element> children = packages.getChildren(TAG_PACKAGE_NAME);
				for (Element element : children) {
					servicesPackageName.add(element.getValue());
				}
			}
		} catch (Exception ignored) {
			String out = "Não foi possivel recuperar os nomes dos pacotes dos serviços.";
			logError(out, ignored);
		}
		// As with folders, the defaults apply whenever no package name was read.
		if (servicesPackageName.isEmpty()) {
			servicesPackageName.add(PACKAGE_SERVICES);
			servicesPackageName.add(PACKAGE_SERVICOS);
			servicesPackageName.add(PACKAGE_ORQUESTRADOR);
		}
		return servicesPackageName;
	}
	
	private static Element loadXML() {
		Element root = null;
		try {
			// Any failure is logged and null is returned, so callers fall back to their defaults.
			root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFileName);
		} catch (Exception ignored) {
			String out = "Não foi possivel localizar o arquivo de configurações dos ServieManager: ";
			logError(out + configFileName, ignored);
		}
		return root;
	}
	
	private static void logError(String msg, Exception e) {
		IServiceProvider srvProv = ServiceProvider.getInstance();
		srvProv.getLogManager().write(ServicesLoaderUtils.class, 2, msg, e);
	}
}
