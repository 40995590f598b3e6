package br.com.elnoza.core.aq.service;

/**
 * The branch server's alert settings (ServerBranch.properties in the properties folder).
 */
public interface IServerConfigurationAlertManager {

	/**
	 * Keys and values are Strings, as in the properties file.
	 */
	String getValue(String key);

	void setValue(String key, String value);
}
