package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.ui.beans.helper.NodeBinding;
import br.com.elnoza.core.ui.beans.interfaces.IBeanTable;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;
import br.com.elnoza.core.ui.beans.table.BradescoTableColumn;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The old two-part table of an operation's dialog: a left part (its first column the row marker, the row's number)
 * and a right part, sharing the rows of the list of its data id in the dialog's node (a container a row, a value a
 * column, under the column's data id); it shows the list again when the list changes. The list of its selected
 * rows' indexes is named by getSelectedIndexesIds.
 */
public class BradescoTable extends JPanel implements IBeanTable, IDataService {

	private static final long serialVersionUID = 1L;

	/** A part of the table, whose columns are BradescoTableColumns. */
	public static class Part extends JTable {

		private static final long serialVersionUID = 1L;

		public BradescoTableColumn getColumn(int index) {
			return (BradescoTableColumn) getColumnModel().getColumn(index);
		}
	}

	/** The rows read from the node: column 0 is the row marker, the others the columns' data ids. */
	private class Model extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final List<IContainerObject> rows = new ArrayList<IContainerObject>();

		void load(IListObject list) {
			rows.clear();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					rows.add(list.getContainerObject(i));
				}
			}
			fireTableDataChanged();
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			// columnDataIds holds one entry per model column, with null at 0 for the marker, so it
			// must grow with every column added.
			return columnDataIds.size();
		}

		public Object getValueAt(int row, int column) {
			if (column == 0) {
				// Row numbers start at 1: model row 0 shows 1.
				return row + 1;
			}
			// A missing row or value shows as an empty cell.
			final ISimpleObject value = rows.get(row) == null ? null
					: rows.get(row).getSimpleObject(columnDataIds.get(column));
			return value == null ? null : value.getValue();
		}
	}

	private final String dataId;

	private final List<String> columnDataIds = new ArrayList<String>();

	private final Model model = new Model();

	private final Part tableIzq = new Part();

	private final Part tableDer = new Part();

	private final NodeBinding binding;

	private String textReportId;

	public BradescoTable(String name, String dataId) {
		super(new BorderLayout());
		setName(name);
		this.dataId = dataId;
		binding = new NodeBinding(this, new Runnable() {
			public void run() {
				refresh();
			}
		}, dataId);
		// Columns come only from addColumn, which places each in one part; automatic creation
		// would put every model column in both.
		tableIzq.setAutoCreateColumnsFromModel(false);
		tableDer.setAutoCreateColumnsFromModel(false);
		tableIzq.setModel(model);
		tableDer.setModel(model);
		// Both parts share one selection model, so a row selected in either is selected in both.
		tableDer.setSelectionModel(tableIzq.getSelectionModel());
		// The placeholder for the marker column: getValueAt reads index 0 as the row number, never
		// as a data id.
		columnDataIds.add(null);
		final BradescoTableColumn marker = new BradescoTableColumn(0, null, null);
		marker.setHeaderValue("");
		marker.setPreferredWidth(30);
		tableIzq.addColumn(marker);
		final JScrollPane scroll = new JScrollPane(tableDer);
		// The left part is the row header, so it stays in place while the right part scrolls
		// across.
		scroll.setRowHeaderView(tableIzq);
		add(scroll, BorderLayout.CENTER);
	}

	/** Adds a column, to the left part or the right one, showing the rows' values of that data id. */
	public BradescoTableColumn addColumn(boolean left, String columnDataId, String columnDataComboId) {
		columnDataIds.add(columnDataId);
		// The model index is the column's place in columnDataIds, so the first column added gets
		// 1.
		final BradescoTableColumn column = new BradescoTableColumn(columnDataIds.size() - 1, columnDataId,
				columnDataComboId);
		(left ? tableIzq : tableDer).addColumn(column);
		// The row header's width follows its columns, so it is recomputed after each column is
		// added.
		tableIzq.setPreferredScrollableViewportSize(tableIzq.getPreferredSize());
		return column;
	}

	/** Shows the rows of the node's list again. */
	public void refresh() {
		final IDataServiceNode node = binding.getNode();
		// With no node or no list, the table shows no rows.
		model.load(node == null ? null : node.getListObject(dataId));
	}

	public String getDataId() {
		return dataId;
	}

	public Part getTableIzq() {
		return tableIzq;
	}

	public Part getTableDer() {
		return tableDer;
	}

	/** The name of the list (in the node) of the selected rows' indexes. */
	public String getSelectedIndexesIds() {
		// Data id "linhas" gives "linhas_selected".
		return dataId + "_selected";
	}

	public ListSelectionModel getSelectionModel() {
		return tableDer.getSelectionModel();
	}

	/** The selection mode (a ListSelectionModel constant) of the rows. */
	public void setModeloSelecRow(int mode) {
		// This applies to both parts, as they share the selection model.
		getSelectionModel().setSelectionMode(mode);
	}

	public int getModoSelecMultiple() {
		return getSelectionModel().getSelectionMode();
	}

	/** The text id of the table's header in reports. */
	public void setTextReportId(String textReportId) {
		this.textReportId = textReportId;
	}

	/** Removes the table's rows (the list of its data id in the dialog's node is emptied) and their selection. */
	public void deleteRows() {
		final IDataServiceNode node = binding.getNode();
		if (node != null && node.getListObject(dataId) != null) {
			// Only the node's list is emptied; the rows shown change when refresh reloads them.
			node.getListObject(dataId).removeAllDataObjects();
		}
		getSelectionModel().clearSelection();
	}

	/** Selects the row of that index. */
	public void setIndexToSelect(int index) {
		getSelectionModel().setSelectionInterval(index, index);
	}
}
