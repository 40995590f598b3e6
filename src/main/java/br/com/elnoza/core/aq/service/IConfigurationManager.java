/*
 * Nearly all members are argument-free getters returning file names, folder paths or boolean
 * switches; only getKey and getBooleanKey look a setting up by a name the caller gives.
 */
package br.com.elnoza.core.aq.service;

import java.awt.Dimension;
import java.io.File;

import org.jdom.Element;

/**
 * The configuration service: keys of BradescoConfiguration.xml, folders and the names of the other settings files.
 */
public interface IConfigurationManager {

	Dimension getScreenResolution();

	/**
	 * The three loadDOMFile overloads return a JDOM Element and differ only in how the file is
	 * named: a File, a name with an XSD name, or a bare name.
	 */
	Element loadDOMFile(File file);

	Element loadDOMFile(String fileName, String xsd);

	Element loadDOMFile(String name);

	File loadFileResouce(String fileName);

	String getActionConfigurationFileName();

	String getChannelConfigurationFileName();

	String getVersionsManagerFileName();

	String getCommonServicesMapFileName();

	String getConfigPath();

	String getContingencyConfigFolder();

	String getContingencyFolder();

	String getDependencyPath();

	String getDriverConfigurationPath();

	String getExecOperationManagerConfFile();

	String getInitialOperationConfigurationFileName();

	String getImagesPath();

	String getImagesResourceBundlePackage();

	/**
	 * Returns the raw String value; getBooleanKey is the boolean-typed lookup.
	 */
	String getKey(String name);

	String getMenuConfigurationFileName();

	String getSplashBackgroundImageName();

	String getBackgroundImageName();

	String getBackgroundOpenImageName();

	String getLiteBranchTextsResourceBundleName();

	String getLogPath();

	String getNotifFunctionalMapFileName();

	String getOperationConfigurationFileName();

	String getPath();

	String getPersistencePropertiesFileName();

	String getPersistenceCredenciasPath();

	String getPersistencePropertiesPath();

	String getPurgeConfigurationFileName();

	String getRolesConfigurationFileName();

	String getSerializationPath();

	String getServerConfPropertiesFileName();

	String getTasksFileName();

	String getTextsMenuResourceBundleName();

	String getXmlCopysFolder();

	boolean disableWindowOption();

	boolean getBooleanKey(String name);

	boolean isServicesDevelopmentMode();

	boolean mustShutDownComputerWhenClose();

	boolean showServicesViewer();

	boolean useContingency();

	boolean useDoubleBuffer();

	boolean usePlexerRevocableService();

	boolean useRoles();

	float getDoubleBufferFactor();

	int getUserObjectSessionTimeout();

	/**
	 * Returns the delay as a String, so callers must parse it before using it as a number.
	 */
	String restartDelay();

	/**
	 * The only setter in the interface; every other member reads configuration.
	 */
	void setShutDownComputerWhenClose(boolean value);


	String getBrowserURLConfiguration();

	String getWebApplicationConfPropertiesFileName();

	String getApplTextsResourceBundleName();
}
