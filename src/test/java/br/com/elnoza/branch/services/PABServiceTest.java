package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

public class PABServiceTest {

	private final File updatePab = new File("persistent/controls/updatePab.tf");

	@After
	public void cleanUp() {
		updatePab.delete();
	}

	@Test
	public void countsWholeDaysSinceTheLastUpdateWhateverItsHour() throws Exception {
		updatePab.getParentFile().mkdirs();
		updatePab.createNewFile();
		final Calendar lastUpdate = Calendar.getInstance();
		lastUpdate.add(Calendar.DAY_OF_MONTH, -2);
		lastUpdate.set(Calendar.HOUR_OF_DAY, 23);
		updatePab.setLastModified(lastUpdate.getTimeInMillis());

		assertEquals(Integer.valueOf(2), ServiceProvider.getInstance().getPABService().getPendentDaysUpdates());
	}
}
