/*
 * Checks the purge at two phases: initialization removes the .log in log that is 40 days old while
 * keeping an equally old .txt and a one-day-old .log, and preLogon removes the .tmp in
 * persistent/media but keeps the .jpg. cleanUp deletes the three log files and the media folder.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.systemservice.ServerSystem;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class PurgeServiceTest {

	private final File oldLog = new File("log/old.log");

	private final File oldText = new File("log/old.txt");

	private final File recentLog = new File("log/recent.log");

	private final File media = new File("persistent/media");

	@After
	public void cleanUp() {
		oldLog.delete();
		oldText.delete();
		recentLog.delete();
		ServicesTestSupport.deleteTree(media);
	}

	private static void create(File file, int daysAgo) throws Exception {
		file.getParentFile().mkdirs();
		file.createNewFile();
		// 24L widens the product to long: 40 days is 3,456,000,000 ms, beyond the int limit of
		// about 2.1 billion.
		file.setLastModified(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
	}

	@Test
	public void removesOnlyTheFilesItsSettingsName() throws Exception {
		create(oldLog, 40);
		create(oldText, 40);
		create(recentLog, 1);
		create(new File(media, "scan.tmp"), 0);
		create(new File(media, "scan.jpg"), 0);
		ServerSystem.init();

		ServerSystem.initialization();
		assertFalse(oldLog.exists());
		assertTrue(oldText.exists());
		assertTrue(recentLog.exists());
		assertTrue(new File(media, "scan.tmp").exists());

		// The .tmp survived initialization and is removed only at this phase.
		ServerSystem.preLogon();
		assertFalse(new File(media, "scan.tmp").exists());
		assertTrue(new File(media, "scan.jpg").exists());
	}
}
