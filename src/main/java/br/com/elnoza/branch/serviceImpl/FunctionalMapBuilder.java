/*
 * Reads the notification functional-map file named by the configuration manager into a map from
 * each notification's name attribute to the text of every child of its "funcionais" element, in
 * document order.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class FunctionalMapBuilder {

	private IServiceProvider srvProvider = null;

	public FunctionalMapBuilder(IServiceProvider argSrvProvider) {
		srvProvider = argSrvProvider;
	}

	public Map<String, List<String>> loadFunctionalMap() {
		String notifFileName = srvProvider.getConfigurationManager()
				.getNotifFunctionalMapFileName();

		Map<String, List<String>> notifMap = new HashMap<String, List<String>>();

		Element root = srvProvider.getConfigurationManager().loadDOMFile(
				notifFileName);
		// Every child of the root needs a "funcionais" child. If two notifications share a name,
		// put keeps the later list.
		List<Element> notifs = root.getChildren();
		for (Element notif : notifs) {
			String notifName = notif.getAttributeValue("name");

			Element functionais = notif.getChild("funcionais");
			List<Element> functionalElements = functionais.getChildren();
			ArrayList<String> listFunctional = new ArrayList<String>();
			for (Element functional : functionalElements) {
				listFunctional.add(functional.getText());
			}

			notifMap.put(notifName, listFunctional);
		}

		return notifMap;
	}
}
