/*
 * Loads the channel settings file on each call and scans its channel elements for the first whose
 * name equals the requested channel. It copies every attribute of that element into a new map.
 * With no file, a null channel or no match, it logs the channel as not configured and returns
 * null.
 */
package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.HashMap;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Reads the channel settings (BradescoChannel.xml: &lt;channel name="..." initialwindow="..."/&gt; elements).
 */
public class OperationProjectBuilder {

	private final IServiceProvider srvProvider;

	public OperationProjectBuilder(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	/** The attributes of the channel's entry (among them "initialwindow", the desktop alias), or null. */
	public Map<String, String> getTypeProjectInfo(String channel) {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(
				srvProvider.getConfigurationManager().getChannelConfigurationFileName());
		if (root != null) {
			for (Object obj : root.getChildren("channel")) {
				final Element element = (Element) obj;
				// A null channel matches nothing and falls through to the log.
				if (channel != null && channel.equals(element.getAttributeValue("name"))) {
					final Map<String, String> info = new HashMap<String, String>();
					for (Object attr : element.getAttributes()) {
						info.put(((Attribute) attr).getName(), ((Attribute) attr).getValue());
					}
					return info;
				}
			}
		}
		srvProvider.getLogManager().write(this, 1, "Canal " + channel + " n\u00e3o configurado.");
		return null;
	}
}
