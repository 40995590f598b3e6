/*
 * Drives the contingency export end to end through the program's own Swing dialogs. In each test,
 * a background "user" thread polls for dialogs by title and clicks their buttons, while the test
 * thread starts the export and blocks on join until that thread is done. Tests run in name order
 * and share one logged-on program and the persistent/contingency tree, which is deleted only once,
 * before the class. Each test therefore relies on the messages the earlier ones left behind: c
 * counts b's exported messages, and d needs no RECEIVED message left over from b or c.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import static br.com.elnoza.branch.services.ServicesTestSupport.deleteTree;
import static br.com.elnoza.branch.startup.Program.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.MessageUtils;
import br.com.elnoza.branch.startup.Program;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;
import br.com.elnoza.stubs.exportserver.ExportServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The export of the stored contingency messages on the program logged on (caixa/1234): the authorizer (level 50 or
 * more: gerente/4321), the export dialog with the branch server's exporter, its fallback to the local export file.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContingencyExportTest {

	private static final ServiceProvider sp = ServiceProvider.getInstance();

	private static final File ROOT = new File("persistent/contingency");

	@BeforeClass
	public static void logon() throws Exception {
		// Clearing the tree once makes the RECEIVED and EXPORTED counts in b and c start from
		// zero.
		deleteTree(ROOT);
		Program.startWithDesktop("caixa", "1234");
	}

	@Test
	public void a_withNoMessagesTheExportSaysSo() throws Exception {
		final List<String> texts = new ArrayList<String>();
		// The loop answers two message dialogs with this title but checks only the first text.
		// waitFor has no time limit, so if fewer dialogs appear, join below never returns.
		final Thread user = new Thread(() -> {
			for (int i = 0; i < 2; i++) {
				final Window message = waitFor("Exporta\u00e7\u00e3o de Mensagens");
				texts.add(label(message));
				click(message, "OK");
				ThreadUtils.sleep(300);
			}
		});
		user.start();
		ContingencyCoreEngine.getInstance().setExportState(ExportState.ON_ACTION);
		ContingencyServiceBranchBridge.getInstance().export();
		user.join();
		assertTrue(texts.get(0).contains("N\u00e3o existem mensagens pendentes de exporta\u00e7\u00e3o."));
	}

	@Test
	public void b_logoffAsksAnAuthorizerAndExportsTheMessagesToTheBranchServer() throws Exception {
		// Stored before the server starts and before the logoff, so the export finds exactly these
		// two RECEIVED messages.
		final IMessageStorage storage = storeMessages();
		final File received = new File("exportws");
		deleteTree(received);
		// The stub server writes what it receives into the exportws folder; the last assertion
		// counts the files it wrote there.
		final ExportServer server = ExportServer.start(received);
		final List<Window> prompts = new ArrayList<Window>();
		try {
			final Thread user = new Thread(() -> {
				click(waitFor("ATEN\u00c7\u00c3O!"), "OK");
				final LogonDialog first = (LogonDialog) waitFor("Autoriza\u00e7\u00e3o");
				// caixa/1234 is submitted first so that it is refused and a second Autorização
				// dialog opens.
				SwingUtilities.invokeLater(() -> first.submit("caixa", "1234"));
				// The pause lets the refused dialog close first; otherwise waitFor could return
				// that same window while it is still showing, and assertNotSame would fail.
				ThreadUtils.sleep(500);
				final LogonDialog second = (LogonDialog) waitFor("Autoriza\u00e7\u00e3o");
				prompts.add(first);
				prompts.add(second);
				SwingUtilities.invokeLater(() -> second.submit("gerente", "4321"));
				// press is used here instead of click, so the thread goes on to wait for the
				// result dialog without waiting for this window to close.
				press(waitFor("Exportar Mensagens"), "Exportar");
				click(waitFor("Exporta\u00e7\u00e3o"), "OK");
			});
			user.start();
			((ActionsEngine) sp.getActionsEngine()).close();
			user.join();
		} finally {
			// Stopped in finally so the port is freed even if the user thread fails. Test c also
			// depends on the server being gone.
			server.stop();
		}
		assertNotSame("o autorizante de n\u00edvel 10 \u00e9 recusado", prompts.get(0), prompts.get(1));
		// Closing the actions engine started the logoff; after the export it must reach the CLS
		// state.
		assertEquals("CLS", ((ActionsEngine) sp.getActionsEngine()).getState());
		assertEquals(0, storage.getNumberOfMessages(MessageStatus.RECEIVED));
		assertEquals(2, storage.getNumberOfMessages(MessageStatus.EXPORTED));
		assertEquals(4, received.list().length);
	}

	/** A cancelled authorizer window exports nothing and asks again (times out if the export went on). */
	@Test(timeout = 120000)
	public void c_aCancelledAuthorizerIsAskedAgainThenAnUnreachableServerFallsBackToTheLocalExportFile()
			throws Exception {
		// Adds two more RECEIVED messages next to the two that b left EXPORTED, which is why 4
		// EXPORTED are expected below.
		final IMessageStorage storage = storeMessages();
		final File exportation = new File(ROOT, "exportation");
		deleteTree(exportation);
		final List<String> warnings = new ArrayList<String>();
		final List<Integer> receivedAfterCancel = new ArrayList<Integer>();
		final Thread user = new Thread(() -> {
			click(waitFor("ATEN\u00c7\u00c3O!"), "OK");
			click(waitFor("Autoriza\u00e7\u00e3o"), "Cancelar");
			// Read right after the cancel: if the count is still 2, the cancelled authorization
			// exported nothing.
			receivedAfterCancel.add(MessageUtils.getNumberMessagesToExport());
			click(waitFor("ATEN\u00c7\u00c3O!"), "OK");
			final LogonDialog logon = (LogonDialog) waitFor("Autoriza\u00e7\u00e3o");
			SwingUtilities.invokeLater(() -> logon.submit("gerente", "4321"));
			press(waitFor("Exportar Mensagens"), "Exportar");
			// With no server running, the first Exportação dialog is the connection warning and a
			// second one follows with the result of the local export.
			final Window warning = waitFor("Exporta\u00e7\u00e3o");
			warnings.add(label(warning));
			click(warning, "OK");
			ThreadUtils.sleep(300);
			click(waitFor("Exporta\u00e7\u00e3o"), "OK");
		});
		user.start();
		ContingencyCoreEngine.getInstance().setExportState(ExportState.ON_ACTION);
		ContingencyServiceBranchBridge.getInstance().export();
		user.join();

		assertEquals(Integer.valueOf(2), receivedAfterCancel.get(0));
		assertTrue(warnings.get(0).contains("Problemas na conex\u00e3o com o Servidor"));
		assertEquals(0, storage.getNumberOfMessages(MessageStatus.RECEIVED));
		assertEquals(4, storage.getNumberOfMessages(MessageStatus.EXPORTED));
		// Exactly one local export file is expected, because the folder was deleted before the
		// export.
		final File[] files = exportation.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".tf"));
		try (DataInputStream in = new DataInputStream(new FileInputStream(files[0]))) {
			// The file begins with an int count of its entries: the 2 messages plus the flow's
			// copy make 3.
			assertEquals("2 mensagens e a c\u00f3pia do fluxo", 3, in.readInt());
		}
	}

	/** A stored message that can't be read leaves nothing to export, instead of failing the export. */
	@Test
	public void d_anUnreadableStoredMessageLeavesNothingToExport() throws Exception {
		// Three arbitrary bytes in today's RECEIVED folder form a file that cannot be read back as
		// a stored message.
		final File damaged = new File(Contingency.today("RECEIVED"), "1.ser");
		damaged.getParentFile().mkdirs();
		Files.write(damaged.toPath(), new byte[] { 1, 2, 3 });
		try {
			// An empty result depends on b and c having exported every readable message.
			assertTrue(ContingencyServiceProvider.getInstance().getExporterManager().getMessagesToExport().isEmpty());
		} finally {
			// Deleted in finally so the damaged file outlives the test even when the assertion
			// fails.
			damaged.delete();
		}
	}

	/** Two RECEIVED messages of the flow FLUXO01, with the flow's XML copy. */
	private static IMessageStorage storeMessages() throws Exception {
		final IMessageStorage storage = ContingencyServiceProvider.getInstance().getMessageStorage();
		// The flow's XML copy has to exist in the configured copies folder, because the export
		// includes it, as c's count of 3 shows.
		final File xml = new File(sp.getConfigurationManager().getXmlCopysFolder(), "FLUXO01.xml");
		xml.getParentFile().mkdirs();
		Files.write(xml.toPath(), "<fluxo id=\"FLUXO01\"/>".getBytes("UTF-8"));
		final long now = System.currentTimeMillis();
		for (int i = 0; i < 2; i++) {
			final ContingencyMessageTO message = new ContingencyMessageTO();
			// Ids and times are the current millisecond plus i, so the two messages differ within
			// one call and from those of earlier calls.
			message.setId(String.valueOf(now + i));
			message.setFlowId("FLUXO01");
			message.setTime(now + i);
			message.setStatus(MessageStatus.RECEIVED);
			storage.putMessage(message);
		}
		// Holds only if no RECEIVED message is left over, so the storage must start empty of them.
		assertFalse(storage.getNumberOfMessages(MessageStatus.RECEIVED) != 2);
		return storage;
	}

	/**
	 * Polls every 50 ms for a showing Dialog with exactly this title and has no time limit; only
	 * c's test timeout bounds it.
	 */
	private static Window waitFor(String title) {
		while (true) {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && title.equals(((Dialog) window).getTitle()) && window.isShowing()) {
					return window;
				}
			}
			ThreadUtils.sleep(50);
		}
	}

	/** Presses the button and waits until its window closes. */
	private static void click(Window window, String text) {
		press(window, text);
		while (window.isShowing()) {
			ThreadUtils.sleep(50);
		}
	}

	private static void press(Window window, String text) {
		final AbstractButton button = find(window, AbstractButton.class, text);
		// The click is posted to the event dispatch thread and the method returns at once without
		// waiting for it.
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Concatenates the texts of all JLabels in the component tree depth first, without separators,
	 * so a message split over several labels can still be matched with contains.
	 */
	private static String label(Container container) {
		final StringBuilder text = new StringBuilder();
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel) {
				text.append(((JLabel) child).getText());
			} else if (child instanceof Container) {
				text.append(label((Container) child));
			}
		}
		return text.toString();
	}
}
