package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;

import org.jdom.Element;

/**
 * Logs the versions of the program's parts listed in the versions file that the configuration names
 * (&lt;versions&gt;&lt;version name="..." value="..."/&gt;&lt;/versions&gt;).
 */
public final class VersionsManager {

	private VersionsManager() {
	}

	public static void loggerVersion(IServiceProvider srvProvider) {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(
				srvProvider.getConfigurationManager().getVersionsManagerFileName());
		if (root == null) {
			return;
		}
		for (Object obj : root.getChildren("version")) {
			// No versions file root: nothing is logged.
			final Element version = (Element) obj;
			// One line per version at level 3. A missing name or value attribute appears as "null"
			// in the line.
			srvProvider.getLogManager().write(VersionsManager.class, 3,
					"Vers\u00e3o de " + version.getAttributeValue("name") + ": " + version.getAttributeValue("value"));
		}
	}
}
