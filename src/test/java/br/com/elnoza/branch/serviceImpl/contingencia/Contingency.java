package br.com.elnoza.branch.serviceImpl.contingencia;

import static br.com.elnoza.branch.services.ServicesTestSupport.deleteTree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.contingencia.enums.ContingencyState;
import br.com.elnoza.branch.startup.Program;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * The program as a test drives it: started, logged on (caixa/1234), the stand-in host line (host/linha.properties)
 * taken down and up, the notices the contingency shows closed as a user would.
 */
public final class Contingency {

	/**
	 * Every helper here acts on the single ServiceProvider of the run, so state persists from one
	 * test to the next.
	 */
	static final ServiceProvider SP = ServiceProvider.getInstance();

	private Contingency() {
	}

	/** Starts the program (its desktop) with no stored messages and the line up, and logs caixa on. */
	static void startAndLogOn() throws Exception {
		// Stored messages are removed and the line is put up before the start, so the logon begins
		// outside contingency with nothing to export.
		deleteTree(new File("persistent/contingency"));
		line(true);
		// The closer must be running before the start, because notices can appear during the
		// logon. It is a daemon so its endless loop does not keep the JVM alive.
		final Thread closer = new Thread(Contingency::closeNotices, "closer");
		closer.setDaemon(true);
		closer.start();
		Program.startWithDesktop("caixa", "1234");
		assertEquals("OPN", ((ActionsEngine) SP.getActionsEngine()).getState());
		// Waiting for the "Contingencia logon" thread means the logon's contingency work has
		// finished before the test continues.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("Contingencia logon".equals(thread.getName())) {
				thread.join();
			}
		}
	}

	/** Takes the line down and makes a host call fail: the contingency starts. */
	static void enter() throws Exception {
		// The line goes down first. Only a host call that then fails with ACTFTY_005 starts the
		// contingency.
		line(false);
		final IDataServiceNode node = SP.getDataService().createDataServiceNode("consulta");
		node.addContainerObject("CONSULTA").addSimpleObject("conta", "123");
		try {
			SP.getConnectionManager().executeFWProcess("CONSULTA", new ContextNodeItem(node));
			fail("the host call went through with the line down");
		} catch (BradescoBranchException e) {
			assertEquals("ACTFTY_005", e.getErrorCode());
			assertEquals(Arrays.asList("executeFrameworkProcess CONSULTA", "ConnectionManager"), e.getParams());
		}
		// The state changes asynchronously, so this polls for ON.
		waitFor(() -> ContingencyServiceProvider.getInstance().getContingencyEngine().getState() == ContingencyState.ON);
	}

	/** Takes the stand-in host line down (false) or up (true). */
	public static void line(boolean on) throws IOException {
		final File file = new File("host/linha.properties");
		file.getParentFile().mkdirs();
		// Each call replaces the file with a single line=on or line=off entry.
		Files.write(file.toPath(), ("line=" + (on ? "on" : "off") + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/** Today's folder of the messages in that state. */
	static File today(String status) {
		// The folder follows the form FWK/<yyyyMMdd of the current date>/<status>. A test running
		// past midnight would look in the next day's folder.
		return new File("persistent/contingency/FWK/" + new SimpleDateFormat("yyyyMMdd").format(new Date()), status);
	}

	/**
	 * The wait is at most 600 × 100 ms = 60 s. The last check runs again, so a condition that
	 * becomes true at the end still passes.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Presses OK on each notice (line lost, line back) as it shows. */
	private static void closeNotices() {
		// This loop never returns. An exception from invokeAndWait ends the thread, and after that
		// no notice is closed.
		while (true) {
			final Window notice = Program.waitFor(ModalMessageDialog.class);
			try {
				// invokeAndWait lets the dispose finish on the event thread before the next wait.
				// Otherwise the same notice could be returned again.
				SwingUtilities.invokeAndWait(notice::dispose);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
