package br.com.elnoza.branch.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.services.SMSService;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.ServerSystem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class SystemStartupTest {

	@Test
	public void initAndLoadManagersBuildTheServicesThroughTheServiceProvider() throws Exception {
		Program.start();

		final ServiceProvider sp = ServiceProvider.getInstance();
		assertEquals("AGENCIA", sp.getMultChannelConfigurationManager().getChannel());
		assertEquals("1024", sp.getConfigurationManager().getKey("ResolutionScreenW"));
		assertTrue(ServerSystem.getServices().stream().anyMatch(s -> s instanceof SMSService));
		assertTrue(sp.getEventManager().isStarted());
		assertNotNull(sp.getDataService().createDataServiceNode("n"));
		final String log = new String(Files.readAllBytes(new File(sp.getConfigurationManager().getLogPath(), "branch.log")
				.toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("@InitializationLifecycle: SMSService.init"));
		assertTrue(log.contains("Iniciando Gestor de XML"));
	}
}
