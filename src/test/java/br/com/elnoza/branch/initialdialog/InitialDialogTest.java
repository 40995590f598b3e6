/*
 * Starts the program with its desktop once for the whole class, then checks what ended up on
 * screen. The tests cover the menu bar and toolbar built from the settings, the splash step and
 * the version line in the log, and a wait dialog opened and closed by progress notifications. All
 * tests share the one static desktop, and none of them closes it.
 */
package br.com.elnoza.branch.initialdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.startup.Program;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStartNotification;
import br.com.elnoza.core.aq.notifications.BradescoWaitProgressStopNotification;
import br.com.elnoza.core.initialdialog.Splash;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.menuengine.ToolBarGroupActionView;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.WaitDialog;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class InitialDialogTest {

	private static IArquitecturalDesktop desktop;

	@BeforeClass
	public static void createDesktop() throws Exception {
		Program.startWithDesktop(null, null);
		desktop = ServiceProvider.getInstance().getArchitecturalDesktop();
	}

	@Test
	public void createDesktopBuildsTheDesktopFromTheSettings() {
		assertTrue(desktop instanceof InitialDialog);
		assertTrue(((InitialDialog) desktop).isVisible());
		final JMenuBar menu = desktop.getInitialMenuBar().getMenuBar();
		assertEquals("Caixa", menu.getMenu(0).getText());
		assertEquals('C', menu.getMenu(0).getMnemonic());
		assertEquals("Fechamento de caixa", menu.getMenu(0).getItem(1).getText());
		assertEquals("Consultas", menu.getMenu(1).getText());
		assertEquals("Janelas", menu.getMenu(2).getText());
		final MenuEngine menuEngine = (MenuEngine) ServiceProvider.getInstance().getSystemStartup().getMenuEngine();
		// Under the test settings, the main toolbar group holds exactly one action view.
		assertEquals(1, ((ToolBarGroupActionView) menuEngine.getToolbarCache().get("main")).getChildActionViews().size());
	}

	/** The splash showed the start-up steps, the last one the scheduler's; the start logged the program's version. */
	@Test
	public void theStartShowsItsStepsOnTheSplashAndLogsTheVersion() throws Exception {
		// An empty invokeAndWait lets every event already queued on the Swing thread run first, so
		// the windows the start created are in place.
		SwingUtilities.invokeAndWait(() -> { });
		JLabel step = null;
		for (Window window : Window.getWindows()) {
			if (window instanceof Splash) {
				// Only Splash windows are searched; step stays null when none of them holds a
				// label with the scheduler's step text.
				step = Program.find((Splash) window, JLabel.class, "Iniciando tarefas agendadas");
			}
		}
		assertNotNull(step);
		final File log = new File(ServiceProvider.getInstance().getConfigurationManager().getLogPath(), "branch.log");
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
				.contains("Vers\u00e3o de branch: 1.0-SNAPSHOT"));
	}

	@Test
	public void waitProgressNotificationsOpenAndCloseTheWaitDialog() throws Exception {
		ServiceProvider.getInstance().getObserverManager().throwNotification(
				new BradescoWaitProgressStartNotification("Abrindo drivers...", 0, 3));
		// The dialog is added on the event thread, so the test drains the queue before looking for
		// it.
		SwingUtilities.invokeAndWait(() -> { });
		final WaitDialog wait = findWaitDialog();
		assertNotNull(wait);
		assertTrue(wait.isVisible());

		ServiceProvider.getInstance().getObserverManager().throwNotification(new BradescoWaitProgressStopNotification());
		SwingUtilities.invokeAndWait(() -> { });
		// After the stop notification the dialog must be both hidden and removed from the internal
		// desktop.
		assertFalse(wait.isVisible());
		assertEquals(null, findWaitDialog());
	}

	private static WaitDialog findWaitDialog() {
		// Looks only at the direct children of the internal desktop and returns null when no
		// WaitDialog is among them.
		for (Component c : desktop.getInternalDesktop().getComponents()) {
			if (c instanceof WaitDialog) {
				return (WaitDialog) c;
			}
		}
		return null;
	}
}
