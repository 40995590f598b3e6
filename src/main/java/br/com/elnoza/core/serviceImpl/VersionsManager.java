package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;

import org.jdom.Element;

/**
 * Logs the versions of the program's parts listed in Versions.xml (&lt;versions&gt;&lt;version name="..."
 * value="..."/&gt;&lt;/versions&gt;).
 */
public final class VersionsManager {

	public static final String VERSIONS_FILE = "Versions.xml";

	private VersionsManager() {
	}

	public static void loggerVersion(IServiceProvider srvProvider) {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(VERSIONS_FILE);
		if (root == null) {
			return;
		}
		for (Object obj : root.getChildren("version")) {
			final Element version = (Element) obj;
			srvProvider.getLogManager().write(VersionsManager.class, 3,
					"Vers\u00e3o de " + version.getAttributeValue("name") + ": " + version.getAttributeValue("value"));
		}
	}
}
