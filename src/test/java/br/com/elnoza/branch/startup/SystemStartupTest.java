/*
 * Starts the program as its main does, without a channel argument, and checks the default channel
 * AGENCIA, a started event manager and a branch.log in the configured log path recording
 * SMSService.init at the initialization phase.
 */
package br.com.elnoza.branch.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class SystemStartupTest {

	/** Without a channel argument the default channel; the system services of the settings at their init phase. */
	@Test
	public void initAndLoadManagersRunTheSystemServicesAndStartTheManagers() throws Exception {
		Program.start();

		final ServiceProvider sp = ServiceProvider.getInstance();
		assertEquals("AGENCIA", sp.getMultChannelConfigurationManager().getChannel());
		assertTrue(sp.getEventManager().isStarted());
		final String log = new String(Files.readAllBytes(new File(sp.getConfigurationManager().getLogPath(), "branch.log")
				.toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("@InitializationLifecycle: SMSService.init"));
	}
}
