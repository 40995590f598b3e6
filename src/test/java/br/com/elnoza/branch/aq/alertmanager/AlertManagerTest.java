/*
 * End-to-end test of the alert manager against a stub alert server. It checks that created,
 * updated and consumed alerts reach the server, that a due alert raises a message notification,
 * and that the client notices a stopped server and works again after a restart. Server syncing
 * runs in the background, so each check polls with waitFor instead of asserting once.
 */
package br.com.elnoza.branch.aq.alertmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicParticipantBean;
import br.com.elnoza.branch.aq.alertmanager.ws.service.WSService;
import br.com.elnoza.branch.aq.alertmanager.ws.utils.WSUtils;
import br.com.elnoza.branch.startup.SystemStartup;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.service.IAlertManager;
import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.stubs.alertserver.AlertServer;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class AlertManagerTest {

	private final ServiceProvider sp = ServiceProvider.getInstance();

	/**
	 * Synchronized because the observer may add to it while waitFor reads it from the test thread.
	 */
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	@Test
	public void alertsGoToTheServerOnSyncComeBackAreNotifiedWhenDueAndSurviveTheServerDown() throws Exception {
		final IServerConfigurationAlertManager conf = sp.getServerConfigurationAlertManager();
		final String interval = conf.getValue("TimeServerSync");
		// A one-second sync interval keeps each wait short; the old value is saved so the finally
		// block can restore it.
		conf.setValue("TimeServerSync", "1000");
		AlertServer server = AlertServer.start();
		try {
			final SystemStartup startup = (SystemStartup) SystemStartup.getInstance();
			startup.init();
			startup.start(null);
			// Registered before logon so that no later message notification is missed; only each
			// message's text is kept, for the contains checks.
			sp.getObserverManager().addAsObserver(n -> messages.add(((BradescoMessageNotification) n).getMessage()),
					BradescoMessageNotification.class, null);
			logon();
			final IAlertManager alerts = sp.getAlertManager();

			final BasicAlertBean later = alert("reuniao", 60);
			assertEquals(0, alerts.createAlert(later));
			waitFor(() -> serverTitle("REUNIAO").equals("reuniao"));
			// The alert is read back only once its status is sync, so the update below changes an
			// alert the server already holds.
			waitFor(() -> "sync".equals(alerts.getAlert("reuniao").getAlertStatus()));
			final BasicAlertBean changed = (BasicAlertBean) alerts.getAlert("reuniao");
			changed.setAlertTitle("reuniao adiada");
			assertEquals(0, alerts.updateAlert(changed));
			waitFor(() -> serverTitle("REUNIAO").equals("reuniao adiada"));

			// Zero minutes puts the start time at now, so the alert is due at once and should
			// raise the Alerta message.
			alerts.createAlert(alert("agora", 0));
			waitFor(() -> messages.contains("Alerta: agora"));

			alerts.consumeAlert(alerts.getAlert("reuniao"));
			// Consuming must clear the alert on both sides: the server title falls back to empty
			// and the local lookup returns null.
			waitFor(() -> serverTitle("REUNIAO").isEmpty() && alerts.getAlert("reuniao") == null);
			alerts.consumeAlert(alerts.getAlert("agora"));
			waitFor(() -> serverTitle("AGORA").isEmpty() && alerts.getAlert("agora") == null);

			server.stop();
			// The client must both raise the unavailable message and drop its connected flag;
			// after the restart it must reconnect and sync new alerts again.
			waitFor(() -> messages.contains("Servidor de alertas indispon\u00edvel.") && !WSUtils.isServerConnect());
			server = AlertServer.start();
			waitFor(WSUtils::isServerConnect);
			alerts.createAlert(alert("depois", 60));
			waitFor(() -> serverTitle("DEPOIS").equals("depois"));

			((ActionsEngine) sp.getActionsEngine()).close();
		} finally {
			server.stop();
			conf.setValue("TimeServerSync", interval);
		}
	}

	/** An alert of caixa shared with gerente, starting in so many minutes. */
	private static BasicAlertBean alert(String id, int minutes) {
		final BasicAlertBean alert = new BasicAlertBean();
		alert.setAlertId(id);
		alert.setAlertTitle(id);
		alert.setAlertUserId("CAIXA");
		// For 60 minutes the alert starts an hour from now and ends 90 minutes from now; the
		// 60000L keeps the product a long.
		alert.setAlertStartTaskTime(new Date(System.currentTimeMillis() + minutes * 60000L));
		alert.setAlertEndTaskTime(new Date(System.currentTimeMillis() + (minutes + 30) * 60000L));
		final BasicParticipantBean gerente = new BasicParticipantBean();
		gerente.setParticipantId("gerente");
		final List<IParticipantAlert> participants = new ArrayList<IParticipantAlert>();
		participants.add(gerente);
		alert.setAlertParticipants(participants);
		return alert;
	}

	/** The title the server has for the alert, as the participant gerente gets it ("" when it has none). */
	private static String serverTitle(String id) throws Exception {
		for (IAlert alert : new WSService().getAlertsByUserId("gerente")) {
			if (alert.getAlertId().equals(id)) {
				return alert.getAlertTitle();
			}
		}
		return "";
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 200 ms for up to 75 seconds; the assertion fails only when the deadline has
		// passed and the condition is still false.
		final long end = System.currentTimeMillis() + 75000;
		while (!condition.call()) {
			assertTrue("esperou demais", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	private void logon() throws Exception {
		// A separate thread polls every 50 ms for the logon dialog to show, then submits caixa's
		// credentials on the Swing event thread while the test thread runs open.
		final Thread typist = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof LogonDialog && window.isShowing()) {
						SwingUtilities.invokeLater(() -> ((LogonDialog) window).submit("caixa", "1234"));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		typist.start();
		((ActionsEngine) sp.getActionsEngine()).open(sp.getDataService().getRootDataServiceNode());
		typist.join();
		assertEquals("OPN", ((ActionsEngine) sp.getActionsEngine()).getState());
	}
}
