package br.com.elnoza.core.aq.service;

/**
 * Settings of the workstation kept between runs (a properties file).
 */
public interface ISettingsManager {

	/**
	 * Values are Strings, kept in the file for later runs.
	 */
	String getValue(String key);

	void setValue(String key, String value);
}
