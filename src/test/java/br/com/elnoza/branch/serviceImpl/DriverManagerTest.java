package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.event.notificator.EventNotification;
import br.com.elnoza.core.serviceImpl.IDriverManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DriverManagerTest {

	@Test
	public void startStartsTheDriversLogonOpensLogoffClosesExitStops() throws Exception {
		final ServiceProvider sp = Devices.started();
		final IDriverManager dm = sp.getDriverManager();
		final IDriver cmc7 = dm.getDriver("CMC7Driver");
		assertEquals(5, cmc7.getState().getName());
		final String log = new String(Files.readAllBytes(new File(sp.getConfigurationManager().getLogPath(),
				"branch.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("Starting driver CMC7Driver"));
		assertTrue(log.contains("AB2Driver: stand-in iniciado"));

		final List<BradescoNotification> events = new ArrayList<BradescoNotification>();
		sp.getObserverManager().addAsObserver(new IObserver() {
			public void processNotification(BradescoNotification n) {
				events.add(n);
			}
		}, EventNotification.class, null);
		dm.prepareToCloseDriver();
		dm.closeAllDrivers();
		assertEquals(4, cmc7.getState().getName());
		assertEquals("Logoff", ((EventNotification) events.get(0)).getEventName());
		try {
			cmc7.executeActionWithData("reset", Devices.node("closed"));
			fail();
		} catch (DriverIllegalStateNotResumableException e) {
			assertEquals("DRV_002", e.getErrorCode());
		}
		dm.prepareToStopDrivers();
		dm.stopDrivers();
		assertEquals(3, cmc7.getState().getName());
		assertEquals(0, dm.initializeDrivers());
		Devices.started();
		assertEquals(5, dm.getDriver("CMC7Driver").getState().getName());
	}

	@Test
	public void anUnknownDriverOrActionGivesTheCodesError() {
		final ServiceProvider sp = Devices.started();
		try {
			sp.getDriverManager().getDriver("ScannerDriver");
			fail();
		} catch (ActionIllegalArgumentNotResumableException e) {
			assertEquals("ACTFTY_009", e.getErrorCode());
			assertEquals("[ScannerDriver]", e.getParams().toString());
		}
		try {
			((br.com.elnoza.core.actionsengine.ActionsEngine) sp.getActionsEngine()).launchAction("scanImage",
					"scanImage", null, Devices.node("scan"));
			fail();
		} catch (ActionIllegalArgumentNotResumableException e) {
			assertEquals("ACTFTY_001", e.getErrorCode());
		}
	}
}
