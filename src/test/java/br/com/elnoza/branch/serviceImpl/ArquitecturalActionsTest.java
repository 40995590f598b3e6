/*
 * The tests run in name order and share state through static fields: a_ opens Saldo from the menu
 * and keeps its node, the later tests act on that node, and fa_ and g_ close the engine at the
 * end, the second one for good. Swing state is changed or read on the event thread through
 * invokeAndWait or onEdt, and empty invokeAndWait calls wait for updates the actions queued there.
 * The test operations report through TesteOperation's OPENED queue, its EVENTS list and its static
 * switches.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.startup.Program.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.serviceImpl.fastNotice.FastNoticeManager;
import br.com.elnoza.branch.startup.Program;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.contextImpl.OperationContextImpl;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.MessageDialog;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import teste.operacoes.ConsultaDialog;
import teste.operacoes.TesteOperation;

/**
 * Operations and the architecture's actions, on the program logged on (caixa/1234) with the tests' operations
 * (src/test/resources/BradescoOpProjects.xml); the menu item "Saldo" opens consultas.saldo.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ArquitecturalActionsTest {

	private static final ServiceProvider sp = ServiceProvider.getInstance();

	private static ArquitecturalActions actions;

	/**
	 * Set by a_ and read by every later test, which is why the order is fixed; by name, c_ comes
	 * before cb_ and f_ before fa_, as '_' sorts below letters.
	 */
	private static IDataServiceNode node;

	@BeforeClass
	public static void logonAndOpenSaldoFromTheMenu() throws Exception {
		// Public so that BeanFunctionsTest starts the program the same way.
		Program.startWithDesktop("caixa", "1234");
		actions = (ArquitecturalActions) sp.getArquitecturalActions();
	}

	@Test
	public void a_menuItemOpensTheOperationDialogAndTheWindowsMenuListsIt() throws Exception {
		final JMenuBar bar = sp.getArchitecturalDesktop().getInitialMenuBar().getMenuBar();
		// Clicks the Saldo item on the event thread; the dialog opens asynchronously, hence the
		// poll.
		SwingUtilities.invokeAndWait(() -> find(bar, AbstractButton.class, "Saldo").doClick());
		// Gives null after 10 seconds without an opened operation, which the next assertion
		// catches.
		node = TesteOperation.OPENED.poll(10, TimeUnit.SECONDS);
		assertNotNull(node);
		assertTrue(((ConsultaDialog) sp.getWindowEngine().getWindow(node).getInternalComponent()).isShowing());
		// Waits for the queued events so the windows menu has its new item.
		SwingUtilities.invokeAndWait(() -> { });
		final JMenu windows = bar.getMenu(bar.getMenuCount() - 1);
		assertEquals("Consulta", windows.getItem(0).getText());
	}

	@Test
	public void b_showMessageReturnsTheButtonPressed() throws Exception {
		// showMessage blocks the calling thread until a button is pressed, so another thread waits
		// for the dialog and presses Não.
		final Thread user = new Thread(() -> {
			final MessageDialog message = Program.waitFor(MessageDialog.class);
			SwingUtilities.invokeLater(() -> find(message, AbstractButton.class, "N\u00e3o").doClick());
		});
		user.start();
		// The answer is the pressed button's index in the array: Não is 1.
		assertEquals(1, actions.showMessage(node, 2, "Saldo", new String[] { "Sim", "N\u00e3o" }, "Confirma?"));
		user.join();
	}

	@Test
	public void c_setBeanAttributeChangesTheFieldThatGetBeanReads() throws Exception {
		actions.setBeanAttribute(node, "nome", "Text", "Maria");
		actions.setBeanAttribute(node, "nome", "Enabled", false);
		final JTextField nome = (JTextField) ArquitecturalActions.getBean(node, "nome");
		assertEquals("Maria", onEdt(nome::getText));
		assertFalse(nome.isEnabled());
		// The text set on the bean also lands in the node, under the upper-case name NOME.
		assertEquals("Maria", node.getSimpleObject("NOME").getValue());
	}

	@Test
	public void cb_customPanelsChangeAndCloseIntoTheContext() throws Exception {
		final IContext context = new OperationContextImpl(node);
		// Switches detalhe to its second component; closing puts the map into the context's
		// customPanel container and shows the first component again.
		actions.changeCustomPanel(null, context, "extrato", null);
		final JComponent detalhe = ArquitecturalActions.getBean(node, "detalhe");
		assertTrue(onEdt(() -> detalhe.getComponent(1).isVisible()));

		actions.closeCustomPanel(null, context, Collections.singletonMap("valor", "10,00"));
		assertEquals("10,00", context.getContainerItem("customPanel").getSimpleItem("valor").getValue());
		assertTrue(onEdt(() -> detalhe.getComponent(0).isVisible()));
	}

	@Test
	public void d_isMandatoryFieldsEmptyReportsTheEmptyMandatoryField() throws Exception {
		// c_ left nome disabled, so it is enabled again before the mandatory check.
		actions.setBeanAttribute(node, "nome", "Enabled", true);
		actions.setBeanAttribute(node, "nome", "Text", "");
		assertTrue(actions.isMandatoryFieldsEmpty(node));
		actions.setBeanAttribute(node, "nome", "Text", "Jo\u00e3o");
		assertFalse(actions.isMandatoryFieldsEmpty(node));
	}

	@Test
	public void e_executeOperationOpensAnotherAndAnUnknownAliasGivesTheEngineError() throws Exception {
		actions.executeOperation(node, "consultas.extrato", false);
		final IDataServiceNode extrato = TesteOperation.OPENED.poll(10, TimeUnit.SECONDS);
		assertNotNull(extrato);
		// The operation opened from node is its child in the node tree.
		assertEquals(node, extrato.getParentNode());
		assertTrue(TesteOperation.EVENTS.contains("extrato:dialog:principal:start"));
		// Closed here so the extra dialog does not stay open for the later tests.
		sp.getWindowEngine().getWindow(extrato).getInternalComponent().closeDialog();

		final PrintStream err = System.err;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The unknown alias is reported on System.err, captured here and restored in finally even
		// if the call throws.
		System.setErr(new PrintStream(printed, true));
		try {
			assertFalse(actions.executeOperation(node, "consultas.inexistente", true));
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains(
				"ActionIllegalArgumentNotResumableException: A\u00e7\u00e3o consultas.inexistente n\u00e3o configurada."));
	}

	@Test
	public void f_writeMessageShowsOnTheMessageLine() throws Exception {
		actions.writeMessage("Saldo consultado", 0);
		SwingUtilities.invokeAndWait(() -> { });
		// The label is searched on the desktop only after the event thread has added it.
		assertNotNull(find((Container) sp.getArchitecturalDesktop(), JLabel.class, "Saldo consultado"));
	}

	/** Without the JNI class under ./bin the call comes back with its result, not a NullPointerException. */
	@Test
	public void f_executeJniDllWithoutItsClassUnderBinComesBack() {
		// The expected result relies on there being no bin folder in the working directory.
		assertFalse(new File("bin").exists());
		assertEquals(1, actions.executeJniDll("c:\\dlls", "lib.dll"));
	}

	@Test
	public void fa_theLogoffBatchOperationMayCancelTheLogoffAndSendAFastNoticeThatShowsAndCounts() throws Exception {
		final ActionsEngine engine = (ActionsEngine) sp.getActionsEngine();
		final FastNoticeManager notices = (FastNoticeManager) sp.getFastNoticeMananger();
		// The batch operation fechamento reads these switches: cancel the logoff and send this
		// fast notice.
		TesteOperation.cancelarLogoff = true;
		TesteOperation.avisoRapido = "Malote pendente";
		engine.close();
		// Cleared at once so no later close sends the notice again.
		TesteOperation.avisoRapido = null;
		assertEquals("OPN", engine.getState());
		assertTrue(TesteOperation.EVENTS.contains("fechamento:operation:fechamento:start"));
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		final Container desktop = (Container) sp.getArchitecturalDesktop();
		assertTrue(find(desktop, JLabel.class, "Malote pendente").isShowing());
		assertNotNull(find(desktop, JLabel.class, "Avisos r\u00e1pidos: 1"));
		assertEquals(1, notices.counterNotices());
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(find(desktop, JLabel.class, "Avisos r\u00e1pidos pendentes").isVisible());
		// Clearing resets the count to 0 and, once the event thread runs, hides the
		// pending-notices label.
		notices.cleanFastNotice();
		assertEquals(0, notices.counterNotices());
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(find(desktop, JLabel.class, "Avisos r\u00e1pidos pendentes").isVisible());
	}

	@Test
	public void g_theLogoffBatchRunsItsOperationFirstAndTheLogoffClosesTheOpenDialogs() throws Exception {
		final ActionsEngine engine = (ActionsEngine) sp.getActionsEngine();
		TesteOperation.cancelarLogoff = false;
		// Cleared so that index 0 is the first event of this close.
		TesteOperation.EVENTS.clear();
		engine.close();
		assertEquals("CLS", engine.getState());
		assertEquals("fechamento:operation:fechamento:start", TesteOperation.EVENTS.get(0));
		// The Saldo dialog's end event shows that the logoff closed the dialog opened in a_.
		assertTrue(TesteOperation.EVENTS.contains("saldo:dialog:principal:end"));
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		// invokeAndWait returns only after the task ran, so get does not block; it rethrows the
		// call's failure wrapped in an ExecutionException.
		final FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
