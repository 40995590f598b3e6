/*
 * Tests the PAB service reached through ServiceProvider: the pending-days count taken from the
 * modification time of updatePab.tf, and a forced update that must launch the update script with
 * its arguments. cleanUp deletes the whole persistent/controls folder after each test.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.startup.SystemStartup;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

public class PABServiceTest {

	private final File updatePab = new File("persistent/controls/updatePab.tf");

	@After
	public void cleanUp() {
		ServicesTestSupport.deleteTree(updatePab.getParentFile());
	}

	@Test
	public void countsWholeDaysSinceTheLastUpdateWhateverItsHour() throws Exception {
		updatePab.getParentFile().mkdirs();
		updatePab.createNewFile();
		final Calendar lastUpdate = Calendar.getInstance();
		lastUpdate.add(Calendar.DAY_OF_MONTH, -2);
		// Counts calendar days, not 24-hour spans: at 10:00 now, two days back at 23:00 is only 35
		// hours, which divided by 24 gives 1, yet the expected count is 2.
		lastUpdate.set(Calendar.HOUR_OF_DAY, 23);
		updatePab.setLastModified(lastUpdate.getTimeInMillis());

		assertEquals(Integer.valueOf(2), ServiceProvider.getInstance().getPABService().getPendentDaysUpdates());
	}

	@Test
	public void aForcedUpdateRunsTheUpdaterBeforeTheExit() throws Exception {
		((SystemStartup) SystemStartup.getInstance()).init();
		ServiceProvider.getInstance().setSystemStartUp(SystemStartup.getInstance());
		ServiceProvider.getInstance().getPABService().forceUpdate();

		String stubs = "";
		// Polls up to 50 times at 100 ms, about five seconds, since the script line appears after
		// forceUpdate returns; the log is deleted before the assertion so it is gone even if that
		// fails.
		for (int i = 0; i < 50 && !stubs.contains("tf_auto_update.bat"); i++) {
			Thread.sleep(100);
			stubs = ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG);
		}
		ServicesTestSupport.STUBS_LOG.delete();
		assertTrue(stubs, stubs.contains("tf_auto_update.bat -a DES -p TerminalFinanceiro --disable-pab-size"));
	}
}
