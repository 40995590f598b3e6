/*
 * Walks a full logon and logoff through the actions engine, with a helper thread answering the
 * logon window on the Swing thread: an empty user and a wrong password are refused with their
 * messages, the right one opens the engine with the user's profiles, a PhaseRecorder veto keeps it
 * open, and the next close ends the session. A second logon in the same run checks the bus still
 * answers and that the open-cash property vetoes the logoff too.
 */
package br.com.elnoza.core.actionsengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.startup.SystemStartup;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.Window;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class LogonTest {

	private final ServiceProvider sp = ServiceProvider.getInstance();

	@Test
	public void logonRefusesEmptyUserAndWrongPasswordThenAcceptsAndLogoffIsVetoedThenDone() throws Exception {
		final SystemStartup startup = (SystemStartup) SystemStartup.getInstance();
		startup.init();
		startup.start(null);
		// Cleared after start so only this session's phases are recorded.
		PhaseRecorder.PHASES.clear();
		final ActionsEngine engine = (ActionsEngine) sp.getActionsEngine();
		final List<String> refusals = new ArrayList<String>();
		// engine.open returns only after the logon window is answered, so a second thread waits
		// for the window and submits the answers on the event thread.
		final Thread typist = new Thread(() -> {
			final LogonDialog logon = waitForLogon();
			onEdt(() -> {
				// All three submits run in one invokeAndWait, so each message is read right after
				// its own submit; the last pair logs in.
				logon.submit("", "");
				refusals.add(logon.getMessage());
				logon.submit("caixa", "errada");
				refusals.add(logon.getMessage());
				logon.submit("caixa", "1234");
			});
		});
		typist.start();

		engine.open(sp.getDataService().getRootDataServiceNode());
		typist.join();

		assertEquals(Arrays.asList("Informe o usu\u00e1rio e a senha.", "Usu\u00e1rio ou senha incorretos."), refusals);
		assertEquals("OPN", engine.getState());
		assertEquals(new HashSet<String>(Arrays.asList("CAIXA", "ATENDIMENTO")),
				new HashSet<String>(sp.getSessionManager().getUserSession().getProfiles()));
		assertTrue(sp.getSessionManager().getUserSession().isProfileActive("OPERAR_CAIXA"));

		PhaseRecorder.veto = "Caixa aberto";
		engine.close();
		// The veto leaves the engine in OPN; both closes ran PreLogoff, which is why it appears
		// twice in the list below while PosLogoff appears once.
		assertEquals("OPN", engine.getState());
		PhaseRecorder.veto = null;
		engine.close();

		assertEquals("CLS", engine.getState());
		assertNull(sp.getSessionManager().getUserSession());
		assertEquals(Arrays.asList("PreLogon", "Open", "PosLogon", "PreLogoff", "PreLogoff", "PosLogoff"),
				PhaseRecorder.PHASES);

		// A second session in the same run: the bus answers again and the open cash vetoes the logoff.
		final Thread again = new Thread(() -> {
			final LogonDialog logon = waitForLogon();
			onEdt(() -> logon.submit("caixa", "1234"));
		});
		again.start();
		engine.open(sp.getDataService().getRootDataServiceNode());
		again.join();
		final IContext ctx = sp.getContextManager().getSessionContext();
		ctx.removeChild("RETURN");
		assertEquals("eco:ola", sp.getServiceManager().execute("Eco", "ecoar", ctx, false, "ola"));
		assertEquals(ServiceResponseCode.OK.getStringValue(),
				ctx.getContainerItem("RETURN").getSimpleItem("ResponseCode").getValue());
		// Cleared in finally so a failed assertion does not leave the property set for other
		// tests.
		System.setProperty("caixa.aberto", "true");
		try {
			engine.close();
			assertEquals("OPN", engine.getState());
		} finally {
			System.clearProperty("caixa.aberto");
		}
		engine.close();
		assertEquals("CLS", engine.getState());
	}

	/**
	 * Polls every 50 ms, with no time limit, for the first showing LogonDialog; an interrupt
	 * becomes an unchecked exception.
	 */
	private static LogonDialog waitForLogon() {
		while (true) {
			for (Window window : Window.getWindows()) {
				if (window instanceof LogonDialog && window.isShowing()) {
					return (LogonDialog) window;
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Runs r on the event thread and waits for it; checked exceptions are rethrown unchecked so
	 * the lambdas can call it.
	 */
	private static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
