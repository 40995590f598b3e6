/*
 * Checks the driver install at the initialization phase, which reads the version from
 * installDrivers/DriversMap.xml and, when that version's control flag is not there yet, creates
 * the flag and logs a process kill and a reboot. boot writes the map for a given version and runs
 * init and initialization; cleanUp deletes the controls folder, the installDrivers folder and the
 * commands log.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.systemservice.ServerSystem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class InstallDriversServiceTest {

	private final File flag190 = new File("persistent/controls/behaarteMuschi.tf");

	private final File flag20 = new File("persistent/controls/behaarteMuschi2.tf");

	@After
	public void cleanUp() {
		ServicesTestSupport.deleteTree(new File("persistent/controls"));
		ServicesTestSupport.deleteTree(new File("installDrivers"));
		ServicesTestSupport.STUBS_LOG.delete();
	}

	/**
	 * ConfiguraIp.xml is removed so the IP change of the same phase skips its work and leaves the
	 * commands log to the driver install.
	 */
	private void boot(String version) throws Exception {
		ServicesTestSupport.deleteTree(new File("persistent/xmlVanguardaTables/ConfiguraIp.xml"));
		ServicesTestSupport.STUBS_LOG.delete();
		new File("installDrivers").mkdirs();
		flag190.getParentFile().mkdirs();
		Files.write(new File("installDrivers/DriversMap.xml").toPath(),
				("<drivers version=\"" + version + "\"/>").getBytes(StandardCharsets.UTF_8));
		ServerSystem.init();
		ServerSystem.initialization();
	}

	@Test
	public void aNewVersionCreatesItsFlagAndRestarts() throws Exception {
		boot("1.90");

		assertTrue(flag190.exists());
		final String stubs = ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG);
		assertTrue(stubs, stubs.contains("taskkill /IM ntvdm.exe /F"));
		assertTrue(stubs, stubs.contains("shutdown /r"));
	}

	@Test
	public void version20AlreadyFlaggedDoesNotRestart() throws Exception {
		flag20.getParentFile().mkdirs();
		flag20.createNewFile();
		// With flag20 already present, version 2.0 counts as installed: no shutdown is logged and
		// flag190, the other version's flag, is not created.
		boot("2.0");

		assertTrue(flag20.exists());
		assertFalse(flag190.exists());
		assertFalse(ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG).contains("shutdown"));
	}
}
