package br.com.elnoza.core.event;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The events of the architecture and the listener classes configured for each, read from BradescoEvents.xml
 * (&lt;events&gt;&lt;event name="..."&gt;&lt;listener class="..."/&gt;&lt;/event&gt;&lt;/events&gt;).
 */
public class EventManager {

	public static final String EVENTS_FILE = "BradescoEvents.xml";

	private final IServiceProvider srvProvider;

	private final Map<String, List<String>> listeners = new LinkedHashMap<String, List<String>>();

	private boolean started;

	public EventManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public synchronized void start() {
		listeners.clear();
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(EVENTS_FILE);
		if (root != null) {
			for (Object eventObj : root.getChildren("event")) {
				final Element event = (Element) eventObj;
				final List<String> classes = new ArrayList<String>();
				for (Object listenerObj : event.getChildren("listener")) {
					classes.add(((Element) listenerObj).getAttributeValue("class"));
				}
				listeners.put(event.getAttributeValue("name"), classes);
			}
		}
		started = true;
		srvProvider.getLogManager().write(this, 3, "Gestor de eventos iniciado com " + listeners.size() + " evento(s).");
	}

	public boolean isStarted() {
		return started;
	}

	public synchronized List<String> getListenerClasses(String event) {
		final List<String> classes = listeners.get(event);
		return classes == null ? Collections.<String>emptyList() : new ArrayList<String>(classes);
	}
}
