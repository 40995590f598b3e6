/*
 * Follows the three drivers' states through a whole run: after startup they report 5; closing them
 * at logoff sends a Logoff event and moves them to 4; a closed driver rejects actions with
 * DRV_002; stopping moves them to 3; starting again brings them back to 5. A second test checks
 * the error codes for an unknown driver name and an unknown action.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.driver.IDriver;
import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.event.notificator.EventNotification;
import br.com.elnoza.core.serviceImpl.IDriverManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DriverManagerTest {

	@Test
	public void startStartsTheDriversLogonOpensLogoffClosesExitStops() {
		final ServiceProvider sp = Devices.started();
		final IDriverManager dm = sp.getDriverManager();
		final IDriver cmc7 = dm.getDriver("CMC7Driver");
		// Devices.started both starts the program and opens the drivers for a logon, so each of
		// the three reports 5.
		assertEquals(Arrays.asList(5, 5, 5), states(dm));

		// The observer must be registered before the close so that the Logoff event raised during
		// it lands in the list.
		final List<BradescoNotification> events = new ArrayList<BradescoNotification>();
		sp.getObserverManager().addAsObserver(new IObserver() {
			public void processNotification(BradescoNotification n) {
				events.add(n);
			}
		}, EventNotification.class, null);
		// The prepare call comes first, and the close follows it, as in each later step.
		dm.prepareToCloseDriver();
		dm.closeAllDrivers();
		assertEquals(Arrays.asList(4, 4, 4), states(dm));
		assertEquals("Logoff", ((EventNotification) events.get(0)).getEventName());
		try {
			cmc7.executeActionWithData("reset", Devices.node("closed"));
			fail();
		} catch (DriverIllegalStateNotResumableException e) {
			assertEquals("DRV_002", e.getErrorCode());
		}
		dm.prepareToStopDrivers();
		dm.stopDrivers();
		assertEquals(Arrays.asList(3, 3, 3), states(dm));
		// initializeDrivers returns 0 here; the Devices.started call after it reopens the drivers,
		// giving 5 again.
		assertEquals(0, dm.initializeDrivers());
		Devices.started();
		assertEquals(Arrays.asList(5, 5, 5), states(dm));
	}

	/** The states of a device's, the host program's and the host line's drivers. */
	private static List<Integer> states(IDriverManager dm) {
		final List<Integer> states = new ArrayList<Integer>();
		for (String name : new String[] { "CMC7Driver", "AB2Driver", "FWDriver" }) {
			states.add(dm.getDriver(name).getState().getName());
		}
		return states;
	}

	@Test
	public void anUnknownDriverOrActionGivesTheCodesError() {
		final ServiceProvider sp = Devices.started();
		try {
			sp.getDriverManager().getDriver("ScannerDriver");
			fail();
		} catch (ActionIllegalArgumentNotResumableException e) {
			assertEquals("ACTFTY_009", e.getErrorCode());
			// The params hold the unknown name, so their list prints as [ScannerDriver].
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
