/*
 * Checks that a value set through the server configuration alert manager is written to
 * ServerBranch.properties in the persistence folder and is read by a new manager instance.
 */
package br.com.elnoza.branch.serviceImpl.alert;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class ServerConfigurationAlertManagerTest {

	@Test
	public void aValueSetIsWrittenToServerBranchPropertiesAndReadBack() throws Exception {
		final ServiceProvider sp = ServiceProvider.getInstance();
		final IServerConfigurationAlertManager conf = sp.getServerConfigurationAlertManager();
		// The old value is kept so the finally block can restore it and leave the file as it was.
		final String timeOut = conf.getValue("TimeOut");
		try {
			conf.setValue("TimeOut", "7000");
			final Properties file = new Properties();
			try (InputStream in = new FileInputStream(sp.getConfigurationManager().getPersistencePropertiesPath()
					+ "/ServerBranch.properties")) {
				file.load(in);
			}
			assertEquals("7000", file.getProperty("TimeOut"));
			// A new instance reads from the file, so a value held only in memory would not pass.
			assertEquals("7000", new ServerConfigurationAlertManager(sp).getValue("TimeOut"));
		} finally {
			conf.setValue("TimeOut", timeOut);
		}
	}
}
