package br.com.elnoza.core.aq.driver.config;

import org.jdom.Element;

/**
 * One driver of the drivers settings file: its alias, its class and its settings, in sections
 * (&lt;Driver alias=".." class=".."&gt;&lt;Section&gt;&lt;key&gt;value&lt;/key&gt;...).
 */
public class DriverConfig {

	private final Element element;

	public DriverConfig(Element element) {
		this.element = element;
	}

	public String getAlias() {
		// Null when the element has no alias attribute.
		return element.getAttributeValue("alias");
	}

	public String getClassName() {
		return element.getAttributeValue("class");
	}

	/** The value of key in section, or null. */
	public String getCfgProperty(String section, String key) {
		final Element sec = element.getChild(section);
		// Null when the section or the key is missing. A found value comes with its ends trimmed.
		return sec == null ? null : sec.getChildTextTrim(key);
	}
}
