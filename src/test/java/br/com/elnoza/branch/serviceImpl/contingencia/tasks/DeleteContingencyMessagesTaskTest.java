package br.com.elnoza.branch.serviceImpl.contingencia.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.startup.SystemStartup;
import br.com.elnoza.core.util.ThreadUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The scheduler started with the program runs the clean-up of BradescoTaskConfiguration.xml: it removes the message
 * and dependency folders older than messageExpirationInterval / dependenciesExpirationInterval (30 days) only.
 */
public class DeleteContingencyMessagesTaskTest {

	@Test
	public void theTaskStartedWithTheProgramRemovesOnlyTheExpiredFolders() throws Exception {
		// Ages come from the modification time that folder() sets. 40 days is past the 30-day
		// limit and 0 is not.
		final File oldMessages = folder("persistent/contingency/FWK/20200101/RECEIVED", 40);
		final File newMessages = folder("persistent/contingency/FWK/20991231/RECEIVED", 0);
		final File oldDeps = folder("persistent/contingency/dependency/FWK/antiga", 40);
		final File newDeps = folder("persistent/contingency/dependency/FWK/recente", 0);

		final SystemStartup startup = (SystemStartup) SystemStartup.getInstance();
		startup.init();
		startup.start(null);

		final long end = System.currentTimeMillis() + 15000;
		// The task runs on the scheduler thread. Poll for up to 15 s for both old folders to go,
		// then assert either way.
		while ((oldMessages.getParentFile().exists() || oldDeps.exists()) && System.currentTimeMillis() < end) {
			ThreadUtils.sleep(100);
		}
		// For messages, the dated folder (the parent of RECEIVED) is what has to go.
		assertFalse(oldMessages.getParentFile().exists());
		assertFalse(oldDeps.exists());
		assertTrue(newMessages.exists());
		assertTrue(newDeps.exists());
	}

	/** The folder (created), its top-level entry under FWK dated days ago. */
	private static File folder(String path, int daysAgo) {
		final File folder = new File(path);
		folder.mkdirs();
		File top = folder;
		// Walks up to the entry right under FWK, e.g. .../FWK/20200101/RECEIVED gives 20200101. A
		// path with no FWK ancestor ends in a NullPointerException.
		while (!top.getParentFile().getName().equals("FWK")) {
			top = top.getParentFile();
		}
		// Only that top entry is back-dated; mkdirs left the deeper folders at the current time.
		top.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo));
		return folder;
	}
}
