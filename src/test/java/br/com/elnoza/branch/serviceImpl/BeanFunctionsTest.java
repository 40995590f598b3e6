/*
 * Once the program is up, one dialog of consultas.funcoes is opened and its node is shared by the
 * tests, which run in name order. They fill the combo and the table from paged flows; fix, hide,
 * sort and select the tabela's columns; compare dates with today; format a CPF and a CNPJ; and
 * switch the desktop's panels, the menu and the toolbar. Functions that refuse a request report it
 * in log/branch.log, which lastErrorMessage reads back. settle lets the event thread apply what
 * the actions queued before the tests read Swing state.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.functions.BeansTableFunctions;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.ParseException;
import br.com.elnoza.core.aq.service.IMenuManager;
import br.com.elnoza.core.aq.service.IPanelManager;
import br.com.elnoza.core.aq.service.IToolbar;
import br.com.elnoza.core.aq.service.functions.IBeansTabelaFunctions;
import br.com.elnoza.core.contextImpl.OperationContextImpl;
import br.com.elnoza.core.menu.MenuInfoBean;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.menuengine.ToolBarGroupActionView;
import br.com.elnoza.core.menuengine.ToolBarItemActionView;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.BradescoCombo;
import br.com.elnoza.core.ui.beans.basic.BradescoTable;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import teste.operacoes.TesteOperation;

/**
 * The bean functions, panels, menu and toolbar control, from the dialog of the operation consultas.funcoes
 * (teste.operacoes.FuncoesDialog) on the program logged on; the host's paged flows are the stand-in's
 * LISTA_TIPOS_CONTA (7 records) and LISTA_CONTAS (5), 3 records a page.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BeanFunctionsTest {

	private static final ServiceProvider sp = ServiceProvider.getInstance();

	private static ArquitecturalActions actions;

	/**
	 * The dialog's node, set once in openTheFunctionsDialog and written to by several tests.
	 */
	private static IDataServiceNode node;

	@BeforeClass
	public static void openTheFunctionsDialog() throws Exception {
		// Starts the program logged on, as ArquitecturalActionsTest does.
		ArquitecturalActionsTest.logonAndOpenSaldoFromTheMenu();
		actions = (ArquitecturalActions) sp.getArquitecturalActions();
		// The desktop's node becomes the parent of the opened operation.
		actions.executeOperation(sp.getArchitecturalDesktop().getDataServiceNode(), "consultas.funcoes", false);
		node = TesteOperation.OPENED.poll(10, TimeUnit.SECONDS);
		assertNotNull(node);
	}

	/** Lets the event thread show what changed. */
	private static void settle() throws Exception {
		// The second round trip also runs any event queued by the first.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static String lastErrorMessage() throws Exception {
		final List<String> lines = Files.readAllLines(new File("log/branch.log").toPath());
		// Searches from the end, so the latest error line wins.
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).contains("Mensagem de erro (0): ")) {
				// The message is what follows "): ", three characters past its index.
				return lines.get(i).substring(lines.get(i).indexOf("): ") + 3);
			}
		}
		// Gives null when no error line was logged.
		return null;
	}

	private static void fillCombo(boolean allPages) throws Exception {
		// Both lists are emptied so a refill does not add to the previous fill's items.
		node.addListObject("TIPOS_DESC").reset();
		node.addListObject("TIPOS_COD").reset();
		// Reads REGISTROS and OCORRENCIAS of LISTA_TIPOS_CONTA's RESULT, putting DESCRICAO into
		// TIPOS_DESC and CODIGO into TIPOS_COD; allPages decides whether the later pages are asked
		// for.
		actions.getComboFunctions().fillComboFromFrameworkOnline(node,
				node.addContainerObject("LISTA_TIPOS_CONTA").addContainerObject("RESULT"), "LISTA_TIPOS_CONTA",
				"REGISTROS", "OCORRENCIAS", "TIPOS_DESC", "TIPOS_COD", "DESCRICAO", "CODIGO", true, allPages, true,
				null, null, false);
		settle();
	}

	@Test
	public void a_theComboFillsFromAllThePagesOfTheFlow() throws Exception {
		fillCombo(true);
		final BradescoCombo combo = (BradescoCombo) ArquitecturalActions.getBean(node, "tipos");
		// Seven records plus a leading empty item, so each record sits one place on: record 7 is
		// at index 7.
		assertEquals(8, combo.getItemCount());
		assertEquals("", combo.getItemAt(0));
		assertEquals("Conta corrente", combo.getItemAt(1));
		assertEquals("Conta empresarial", combo.getItemAt(7));
		assertEquals("007", node.getListObject("TIPOS_COD").getSimpleObject(7).getValue());
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(7));
		// Removing the first description shifts every item down one; the combo finds its chosen
		// item again by value, now at index 6, and writes that index to the node.
		node.getListObject("TIPOS_DESC").removeDataObject(0);
		settle();
		assertEquals("kept when the items shift", "Conta empresarial", combo.getSelectedItem());
		assertEquals("6", node.getSimpleObject(combo.getSelectedIndexId()).getValue());
		fillCombo(false);
		// One page of 3 records plus the empty item.
		assertEquals("one page only", 4, combo.getItemCount());
	}

	@Test
	public void b_theTableFillsPageByPageAndWithoutAccumulatingShowsTheLastPage() throws Exception {
		final IContainerObject block = node.addContainerObject("LISTA_CONTAS").addContainerObject("RESULT");
		// PAG holds whether more pages follow; the first call sets it true.
		node.addSimpleObject("PAG", "false");
		final BeansTableFunctions functions = (BeansTableFunctions) actions.getTableFunctions();
		final List<Object> columns = new ArrayList<Object>();
		for (String column : new String[] { "AGENCIA", "CONTA", "TITULAR" }) {
			columns.add(functions.createColunaTable(column, column));
		}
		// 1 means more pages remain; the second call answers 0 once the other 2 records arrive.
		assertEquals(1, functions.loadTableWithFrameworkData(node, "LISTA_CONTAS", block, "REGISTROS", "PAG", null,
				true, "OCORRENCIAS", null, "contas", null, columns));
		assertTrue(node.getSimpleObject("PAG").getBooleanValue());
		assertEquals(0, functions.loadTableWithFrameworkData(node, "LISTA_CONTAS", block, "REGISTROS", "PAG", null,
				true, "OCORRENCIAS", null, "contas", null, columns));
		settle();
		final BradescoTable table = (BradescoTable) ArquitecturalActions.getBean(node, "contas");
		// Accumulated over both pages: 3 + 2 rows.
		assertEquals(5, table.getTableDer().getRowCount());
		assertEquals("Beatriz Rocha", table.getTableDer().getValueAt(4, 2));
		// The left table numbers rows from 1, so row index 4 shows 5.
		assertEquals(5, table.getTableIzq().getValueAt(4, 0));
		// With no paging field and no accumulation, the table is replaced by just the page
		// fetched: 3 rows, not 5.
		functions.loadTableWithFrameworkData(node, "LISTA_CONTAS", block, "REGISTROS", null, "S", false,
				"OCORRENCIAS", null, "contas", null, columns);
		settle();
		assertEquals(3, table.getTableDer().getRowCount());
	}

	@Test
	public void c_tabelaColumnsAreFixedHiddenShownSortedAndSelected() throws Exception {
		for (String[] row : new String[][] { { "0001", "12345-6", "Maria" }, { "0002", "34567-8", "Ana" },
				{ "0003", "56789-0", "Carlos" } }) {
			// Each call adds a row container whose AGENCIA, CONTA and TITULAR items already exist.
			final IContainerObject dsn = actions.addTableRowToDsn(node, "tabela");
			dsn.getSimpleObject("AGENCIA").setValue(row[0]);
			dsn.getSimpleObject("CONTA").setValue(row[1]);
			dsn.getSimpleObject("TITULAR").setValue(row[2]);
		}
		// The rows reach the tabela through refreshTable.
		actions.refreshTable(node, "tabela");
		final BradescoTabela tabela = (BradescoTabela) ArquitecturalActions.getBean(node, "tabela");
		final IBeansTabelaFunctions functions = actions.getTabelaFunctions();
		final IContext context = new OperationContextImpl(node);

		// A hidden column keeps its place but gets width 0; hiding it twice is refused with a
		// logged message.
		functions.setColumnAsInvisible(context, "tabela", 2);
		settle();
		assertFalse(tabela.getTabela().getColumn(2).isVisible());
		assertEquals(0, tabela.getTabela().getColumn(2).getWidth());
		functions.setColumnAsInvisible(context, "tabela", 2);
		assertEquals("A coluna j\u00e1 est\u00e1 invis\u00edvel.", lastErrorMessage());
		functions.setColumnAsVisible(context, "tabela", 2);
		assertTrue(tabela.getTabela().getColumn(2).isVisible());
		assertTrue(tabela.getTabela().getColumn(2).getMaxWidth() > 0);

		// Fixing through index 1 puts two columns in the frozen table and leaves two in the main
		// one.
		functions.fixColumnsByColumnIndex(context, "tabela", 1);
		assertEquals(2, tabela.getTabelaCongelada().getColumnCount());
		assertEquals(2, tabela.getTabela().getColumnCount());
		// Only one fixing at a time: a second one is refused, and a fixed column can't be hidden.
		functions.fixColumnsByColumnId(context, "tabela", "CONTA");
		assertEquals("A tabela j\u00e1 possui uma ou mais colunas congeladas.", lastErrorMessage());
		functions.setColumnAsInvisible(context, "tabela", 0);
		assertEquals("A coluna informada est\u00e1 fixada, logo, n\u00e3o \u00e9 permitido ocult\u00e1-la.",
				lastErrorMessage());

		// Sorting by main column 1 (TITULAR) puts Ana first and moves the frozen rows with it,
		// hence 0002; sorting again reverses the order to Maria first.
		functions.orderColumn(context, "tabela", 1);
		assertEquals("Ana", tabela.getTabela().getValueAt(0, 1));
		assertEquals("0002", tabela.getTabelaCongelada().getValueAt(0, 1));
		functions.orderColumn(context, "tabela", 1);
		assertEquals("Maria", tabela.getTabela().getValueAt(0, 1));

		// Marks SEL as the selection column; a non-checkbox column is refused, and selecting the
		// same column again turns it off.
		functions.selectionColumnByColumnId(context, "tabela", "SEL");
		assertTrue(tabela.getTabela().getColumn(0).isSelectionColumn());
		assertTrue(tabela.isAlreadyColumnSelection());
		functions.selectionColumn(context, "tabela", 1);
		assertEquals("A coluna n\u00e3o \u00e9 do tipo CheckBox.", lastErrorMessage());
		functions.selectionColumn(context, "tabela", 0);
		assertFalse(tabela.getTabela().getColumn(0).isSelectionColumn());

		// Unfixing empties the frozen table and puts AGENCIA back at column 1 of the main one.
		functions.unfixColumns(context, "tabela");
		assertEquals(0, tabela.getTabelaCongelada().getColumnCount());
		assertEquals("AGENCIA", tabela.getTabela().getColumnModel().getColumn(1).getIdentifier());
	}

	@Test
	public void d_datesCompareWithToday() throws Exception {
		actions.getDateFunctions().setCurrentDayToBean(node, "data");
		settle();
		// Today's date, formatted the way the field shows it.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
				((JTextField) ArquitecturalActions.getBean(node, "data")).getText());
		assertEquals(0, actions.getDateFunctions().getDaysFromToday(node, "data", false));
		assertFalse(actions.getDateFunctions().isBeforeToday(node, "data"));
		final Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Set in the node directly; the date functions read it from there, under DATA.
		node.getSimpleObject("DATA").setValue(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()));
		assertEquals(-1, actions.getDateFunctions().getDaysFromToday(node, "data", false));
		assertTrue(actions.getDateFunctions().isBeforeToday(node, "data"));
		// 31 February has the right shape but no such day exists, so the validity check throws
		// ParseException.
		node.getSimpleObject("DATA").setValue("31/02/2024");
		try {
			actions.getDateFunctions().isDateValidFromBean(node, "data");
			fail();
		} catch (ParseException e) {
			assertEquals("O formato da data DATA, n\u00e3o \u00e9 uma data v\u00e1lida", e.getMessage());
		}
	}

	private static void type(String field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The part before '_' names the bean, and the whole field name names the text field
			// inside it.
			final String bean = field.substring(0, field.indexOf('_'));
			for (Component c : ArquitecturalActions.getBean(node, bean).getComponents()) {
				if (field.equals(c.getName())) {
					((JTextField) c).setText(text);
				}
			}
		});
	}

	@Test
	public void e_aCpfAndACnpjAreFormattedForTheBackEnd() throws Exception {
		type("cpf_numero", "529982247");
		type("cpf_dcNumero", "2");
		type("cpf_dcFilial", "5");
		type("cnpj_numero", "11222333");
		type("cnpj_filial", "1");
		type("cnpj_dcNumero", "8");
		type("cnpj_dcFilial", "1");
		// The 9 digits and the check digits 2 and 5 fill the mask 000.000.000-00.
		assertEquals("529.982.247-25", actions.getPessoaFunctions().getFormatToSendBackend(node, "cpf", "000.000.000-00"));
		// The 8-digit root gets a leading zero for the mask's 9 places, and branch 1 is padded to
		// 0001.
		assertEquals("011.222.333-0001-81",
				actions.getPessoaFunctions().getFormatToSendBackend(node, "cnpj", "000.000.000-0000-00"));
		// A mask that doesn't fit the CPF and a bean that is not a person field are both refused.
		for (String[] wrong : new String[][] { { "cpf", "00.000.000" }, { "data", "000.000.000-00" } }) {
			try {
				actions.getPessoaFunctions().getFormatToSendBackend(node, wrong[0], wrong[1]);
				fail();
			} catch (BradescoBranchException e) {
				assertTrue(e.getMessage().startsWith("O") || e.getMessage().startsWith("Formato"));
			}
		}
	}

	@Test
	public void f_theDebitAndCreditPanelsShowOnTheDesktopAndGoAway() throws Exception {
		final Container desktop = (Container) sp.getArchitecturalDesktop();
		final IPanelManager panels = actions.getPanelManager();
		// begin3290 takes the menu; under 8 a debit value shows, and end3290 removes it.
		panels.begin3290("8");
		panels.valorDebito("1.234,56");
		settle();
		assertTrue(shows(desktop, "1.234,56"));
		panels.end3290();
		settle();
		assertFalse(shows(desktop, "1.234,56"));
		panels.begin3290("9");
		panels.valorCredito("5.000,00");
		settle();
		assertTrue(shows(desktop, "5.000,00"));
		// Opening another menu alone clears the credit panel; end3290 then closes it.
		panels.begin3290("7");
		settle();
		assertFalse("another menu clears the panel", shows(desktop, "5.000,00"));
		panels.end3290();
	}

	/** Whether a showing text field of the container's tree holds that text. */
	private static boolean shows(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof JTextField && child.isShowing() && text.equals(((JTextField) child).getText())
					|| child instanceof Container && shows((Container) child, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void g_aMenuItemIsDisabledAndHiddenAndComesBack() throws Exception {
		final IMenuManager menus = sp.getMenuManager();
		final List<MenuInfoBean> extrato = Arrays.asList(new MenuInfoBean("menu.consultas.extrato"));
		// Changes are only gathered until applyChanges, after which settle lets the menu bar show
		// them.
		menus.desabilitarItemMenus(extrato);
		menus.ocultarItemMenus(extrato);
		menus.applyChanges();
		settle();
		final JMenuBar bar = sp.getArchitecturalDesktop().getInitialMenuBar().getMenuBar();
		// Menu 1's item 1 is Extrato; item 0 of that menu stays enabled.
		assertEquals("Extrato", bar.getMenu(1).getItem(1).getText());
		assertFalse(bar.getMenu(1).getItem(1).isEnabled());
		assertFalse(bar.getMenu(1).getItem(1).isVisible());
		assertTrue(bar.getMenu(1).getItem(0).isEnabled());
		menus.habilitarItemMenus(extrato);
		menus.mostrarItemMenus(extrato);
		menus.applyChanges();
		settle();
		assertTrue(bar.getMenu(1).getItem(1).isEnabled());
		assertTrue(bar.getMenu(1).getItem(1).isVisible());
	}

	@Test
	public void h_aToolbarItemIsSwitchedOff() throws Exception {
		final IToolbar toolbar = actions.getToolbarManager().getToolbar("main");
		// The first child of the main group in the menu engine's toolbar cache is the calculadora
		// widget.
		final Component calculadora = (Component) ((ToolBarItemActionView) ((ToolBarGroupActionView) ((MenuEngine) sp
				.getSystemStartup().getMenuEngine()).getToolbarCache().get("main")).getChildActionViews().get(0))
				.getVisualWidget();
		assertTrue(calculadora.isVisible());
		// Gives true when the state changed; switching it off when it is already off gives false.
		assertTrue(toolbar.setToolbarItemState("calculadora", false));
		assertFalse(calculadora.isVisible());
		assertFalse("already off", toolbar.setToolbarItemState("calculadora", false));
		// VISIBLE_AVAILABLE makes the item visible again.
		assertTrue(toolbar.setToolbarItemState("calculadora", IToolbar.ToolbarState.VISIBLE_AVAILABLE));
		assertTrue(calculadora.isVisible());
	}
}
