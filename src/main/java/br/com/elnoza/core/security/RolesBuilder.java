/*
 * Turns the roles file named by the configuration manager into a map from each role name to the
 * profile names that grant it, in file order.
 */
package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * Reads the roles settings (BradescoRoles.xml: &lt;roles&gt;&lt;role name="..."&gt;&lt;profile&gt;...&lt;/profile&gt;
 * ...&lt;/role&gt;&lt;/roles&gt;): each role with the profiles that grant it.
 */
public class RolesBuilder {

	private final IServiceProvider srvProvider;

	public RolesBuilder(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public Map<String, ArrayList<String>> loadRoles() {
		final String file = srvProvider.getConfigurationManager().getRolesConfigurationFileName();
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(file);
		// A null root from loadDOMFile becomes an unchecked exception, so callers never get an
		// empty map for a missing file.
		if (root == null) {
			throw new BradescoBranchException("ROLES_NOT_FOUND", "Arquivo " + file + " n\u00e3o encontrado");
		}
		final Map<String, ArrayList<String>> roles = new LinkedHashMap<String, ArrayList<String>>();
		for (Object roleObj : root.getChildren("role")) {
			final Element role = (Element) roleObj;
			final ArrayList<String> profiles = new ArrayList<String>();
			for (Object profile : role.getChildren("profile")) {
				profiles.add(((Element) profile).getTextTrim());
			}
			// A role without a name attribute is stored under a null key; a repeated name replaces
			// the earlier list but keeps its first position in the LinkedHashMap.
			roles.put(role.getAttributeValue("name"), profiles);
		}
		return roles;
	}
}
