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
 * (ColumnConfigBean) have ids; columns marked fixed move to a frozen table at its left. The list of the selected
 * rows' indexes is named by getSelectedIndexesIds.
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
			return index < columns.size() ? columns.get(index) : null;
		}
	}

	/** Moves the columns marked fixed to the frozen table, and back. */
	public class FixedTabelaManager {

		public void fixColumnsTabela() {
			for (ColumnConfigBean column : columns) {
				if (column.isFixed() && !column.isAlreadyInFixedTable()) {
					tabela.removeColumn(column);
					tabelaCongelada.addColumn(column);
					column.setAlreadyInFixedTable(true);
				}
			}
		}

		public void unfixColumnsTabela() {
			for (ColumnConfigBean column : columns) {
				if (column.isAlreadyInFixedTable()) {
					tabelaCongelada.removeColumn(column);
					tabela.addColumn(column);
					column.setFixed(false);
					column.setAlreadyInFixedTable(false);
				}
			}
		}
	}

	private final String dataId;

	private final List<ColumnConfigBean> columns = new ArrayList<ColumnConfigBean>();

	private final BradescoTabelaModel model;

	private final Tabela tabela;

	private final Tabela tabelaCongelada;

	private final FixedTabelaManager fixedTabelaManager = new FixedTabelaManager();

	private int columnSelection = -1;

	private boolean alreadyColumnSelection;

	public BradescoTabela(String name, String dataId, List<String> columnIds) {
		super(new BorderLayout());
		setName(name);
		this.dataId = dataId;
		model = new BradescoTabelaModel(columnIds);
		for (int i = 0; i < columnIds.size(); i++) {
			columns.add(new ColumnConfigBean(i, columnIds.get(i), "String"));
		}
		tabela = new Tabela(model, columns);
		tabela.setAutoCreateColumnsFromModel(false);
		while (tabela.getColumnModel().getColumnCount() > 0) {
			tabela.removeColumn(tabela.getColumnModel().getColumn(0));
		}
		for (ColumnConfigBean column : columns) {
			tabela.addColumn(column);
		}
		tabelaCongelada = new Tabela(model, columns);
		tabelaCongelada.setAutoCreateColumnsFromModel(false);
		while (tabelaCongelada.getColumnModel().getColumnCount() > 0) {
			tabelaCongelada.removeColumn(tabelaCongelada.getColumnModel().getColumn(0));
		}
		tabelaCongelada.setSelectionModel(tabela.getSelectionModel());
		tabela.setAutoCreateRowSorter(true);
		add(tabelaCongelada, BorderLayout.WEST);
		add(new JScrollPane(tabela), BorderLayout.CENTER);
	}

	public String getDataId() {
		return dataId;
	}

	private IDataServiceNode node() {
		final BradescoDialog dialog = (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class, this);
		return dialog == null ? null : dialog.getDataServiceNode();
	}

	/** Reads the rows again from the node's list; clears the selection when asked. */
	public void refreshTable(boolean clearSelection) {
		final IDataServiceNode node = node();
		model.load(node == null ? null : node.getListObject(dataId));
		if (clearSelection) {
			clearSelection();
		}
	}

	/** Adds a row (a container with a value per column) to the node's list and returns it. */
	public IContainerObject addDsnRow() {
		final IDataServiceNode node = node();
		IListObject list = node.getListObject(dataId);
		if (list == null) {
			list = node.addListObject(dataId);
		}
		final IContainerObject row = list.addContainerObject();
		for (ColumnConfigBean column : columns) {
			row.addSimpleObject((String) column.getIdentifier());
		}
		return row;
	}

	public void clearSelection() {
		tabela.clearSelection();
	}

	/** The name of the list (in the node) of the selected rows' indexes. */
	public String getSelectedIndexesIds() {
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
