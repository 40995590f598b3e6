/*
 * Holds the named values of an event in insertion order; a repeated name keeps its first position
 * and takes the later value.
 */
package br.com.elnoza.core.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that go with an event.
 */
public class EventParameters {

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public void addEventParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Map<String, Object> getEventParameters() {
		// Gives the map itself, so a caller's changes show in these parameters.
		return parameters;
	}
}
