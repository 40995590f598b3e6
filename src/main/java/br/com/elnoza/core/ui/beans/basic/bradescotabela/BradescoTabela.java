package br.com.elnoza.core.ui.beans.basic.bradescotabela;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanTable;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The table of an operation's dialog: its rows are the list of its data id in the dialog's node, its columns
 * (ColumnConfigBean) have ids; columns marked fixed move to a frozen table at its left, which shares the rows, their
 * order (sorting by a column) and their selection. The list of the selected rows' indexes is named by
 * getSelectedIndexesIds.
 */
public class BradescoTabela extends JPanel implements IBeanTable, IDataService {

	private static final long serialVersionUID = 1L;

	/** The table's grid: its columns by index, whether they can be fixed. */
	public static class Tabela extends JTable {

		private static final long serialVersionUID = 1L;

		private final List<ColumnConfigBean> columns;

		Tabela(BradescoTabelaModel model, List<ColumnConfigBean> columns) {
			super(model);
			this.columns = columns;
		}

		public boolean isAllowFixColumns() {
			return true;
		}

		public ColumnConfigBean getColumn(int index) {
			// An index past the column list gives null instead of throwing.
			return index < columns.size() ? columns.get(index) : null;
		}
	}

	/**
	 * Moves the columns to the frozen table at the left, from the first one to the last marked fixed (hidden ones
	 * stay), and back.
	 */
	public class FixedTabelaManager {

		public void fixColumnsTabela() {
			// Every column up to the last one marked fixed moves, marked or not. For example, with
			// column 2 marked, columns 0, 1 and 2 move. With none marked, last stays -1 and
			// nothing moves.
			int last = -1;
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i).isFixed()) {
					last = i;
				}
			}
			for (int i = 0; i <= last; i++) {
				final ColumnConfigBean column = columns.get(i);
				// Hidden columns stay in the main table. Columns already frozen are skipped, so
				// calling this again moves nothing twice.
				if (column.isVisible() && !column.isAlreadyInFixedTable()) {
					tabela.removeColumn(column);
					tabelaCongelada.addColumn(column);
					// Columns carried along with a marked one are marked fixed as well.
					column.setFixed(true);
					column.setAlreadyInFixedTable(true);
				}
			}
			frozenChanged();
		}

		public void unfixColumnsTabela() {
			// at counts every column, not just the frozen ones. Columns come back in list order,
			// so all columns before this one are already back in the main table, and at is this
			// column's own place.
			int at = 0;
			for (ColumnConfigBean column : columns) {
				if (column.isAlreadyInFixedTable()) {
					tabelaCongelada.removeColumn(column);
					tabela.addColumn(column);
					// addColumn appends at the end, and the move puts the column back at its place
					// in the list.
					tabela.moveColumn(tabela.getColumnCount() - 1, at);
					column.setFixed(false);
					column.setAlreadyInFixedTable(false);
				}
				at++;
			}
			frozenChanged();
		}

		private void frozenChanged() {
			// The row header takes the frozen table's width, so it grows and shrinks as columns
			// move. The frozen header fills the upper left corner above it.
			tabelaCongelada.setPreferredScrollableViewportSize(tabelaCongelada.getPreferredSize());
			scroll.getRowHeader().setPreferredSize(tabelaCongelada.getPreferredSize());
			scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, tabelaCongelada.getTableHeader());
			revalidate();
			repaint();
		}
	}

	private final String dataId;

	private final List<ColumnConfigBean> columns = new ArrayList<ColumnConfigBean>();

	private final BradescoTabelaModel model;

	private final Tabela tabela;

	private final Tabela tabelaCongelada;

	private final FixedTabelaManager fixedTabelaManager = new FixedTabelaManager();

	private final JScrollPane scroll;

	private int columnSelection = -1;

	private boolean alreadyColumnSelection;

	/** A table whose columns have those types (by position; "String" when not given). */
	public BradescoTabela(String name, String dataId, List<String> columnIds, List<String> columnTypes) {
		super(new BorderLayout());
		setName(name);
		this.dataId = dataId;
		model = new BradescoTabelaModel(columnIds);
		for (int i = 0; i < columnIds.size(); i++) {
			columns.add(new ColumnConfigBean(i, columnIds.get(i),
					columnTypes != null && i < columnTypes.size() ? columnTypes.get(i) : "String"));
		}
		tabela = new Tabela(model, columns);
		// The columns are the ColumnConfigBeans. Turning off auto-creation keeps a model structure
		// change from replacing them, and the loop drops the columns JTable built from the model.
		tabela.setAutoCreateColumnsFromModel(false);
		while (tabela.getColumnModel().getColumnCount() > 0) {
			tabela.removeColumn(tabela.getColumnModel().getColumn(0));
		}
		for (ColumnConfigBean column : columns) {
			tabela.addColumn(column);
		}
		// Both tables share the model and the column list. The frozen one starts with no columns.
		tabelaCongelada = new Tabela(model, columns);
		tabelaCongelada.setAutoCreateColumnsFromModel(false);
		while (tabelaCongelada.getColumnModel().getColumnCount() > 0) {
			tabelaCongelada.removeColumn(tabelaCongelada.getColumnModel().getColumn(0));
		}
		// With one selection model, selecting a row in either table selects it in both.
		tabelaCongelada.setSelectionModel(tabela.getSelectionModel());
		// This must come before the next line, since getRowSorter is null until the sorter exists.
		// Sharing one sorter keeps the frozen rows in line when sorting.
		tabela.setAutoCreateRowSorter(true);
		tabelaCongelada.setRowSorter(tabela.getRowSorter());
		scroll = new JScrollPane(tabela);
		// As row header, the frozen table scrolls vertically with the main one but not sideways.
		scroll.setRowHeaderView(tabelaCongelada);
		add(scroll, BorderLayout.CENTER);
	}

	public String getDataId() {
		return dataId;
	}

	private IDataServiceNode node() {
		// The node is found through the enclosing BradescoDialog, so it is null while the table is
		// not inside one.
		final BradescoDialog dialog = (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class, this);
		return dialog == null ? null : dialog.getDataServiceNode();
	}

	/** Reads the rows again from the node's list; clears the selection when asked. */
	public void refreshTable(boolean clearSelection) {
		final IDataServiceNode node = node();
		// With no dialog or no list, the table shows no rows.
		model.load(node == null ? null : node.getListObject(dataId));
		if (clearSelection) {
			clearSelection();
		}
	}

	/** Adds a row (a container with a value per column) to the node's list and returns it. */
	public IContainerObject addDsnRow() {
		// The table must be inside a dialog here; node is not checked for null.
		final IDataServiceNode node = node();
		IListObject list = node.getListObject(dataId);
		if (list == null) {
			// The first row added creates the list.
			list = node.addListObject(dataId);
		}
		final IContainerObject row = list.addContainerObject();
		for (ColumnConfigBean column : columns) {
			// Each row gets one value per column, keyed by the column id; identifiers are the ids
			// given as Strings.
			row.addSimpleObject((String) column.getIdentifier());
		}
		return row;
	}

	public void clearSelection() {
		tabela.clearSelection();
	}

	/** The name of the list (in the node) of the selected rows' indexes. */
	public String getSelectedIndexesIds() {
		// For example, data id "contas" gives "contas_selected".
		return dataId + "_selected";
	}

	public boolean isGroupable() {
		return false;
	}

	public Tabela getTabela() {
		return tabela;
	}

	public Tabela getTabelaCongelada() {
		return tabelaCongelada;
	}

	public FixedTabelaManager getFixedTabelaManager() {
		return fixedTabelaManager;
	}

	public void setColumnSelection(int column) {
		columnSelection = column;
	}

	public boolean isAlreadyColumnSelection() {
		return alreadyColumnSelection;
	}

	public void setAlreadyColumnSelection(boolean alreadyColumnSelection) {
		this.alreadyColumnSelection = alreadyColumnSelection;
	}
}
