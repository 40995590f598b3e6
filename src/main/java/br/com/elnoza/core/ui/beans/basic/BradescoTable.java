package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanTable;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;
import br.com.elnoza.core.ui.beans.table.BradescoTableColumn;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The old two-part table of an operation's dialog: a left part (its first column the row marker) and a right part,
 * sharing the rows of the list of its data id; the list of its selected rows' indexes is named by
 * getSelectedIndexesIds.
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

	private final String dataId;

	private final Part tableIzq = new Part();

	private final Part tableDer = new Part();

	private String textReportId;

	public BradescoTable(String name, String dataId) {
		super(new BorderLayout());
		setName(name);
		this.dataId = dataId;
		tableIzq.setAutoCreateColumnsFromModel(false);
		tableDer.setAutoCreateColumnsFromModel(false);
		tableDer.setSelectionModel(tableIzq.getSelectionModel());
		add(tableIzq, BorderLayout.WEST);
		add(new JScrollPane(tableDer), BorderLayout.CENTER);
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
		return dataId + "_selected";
	}

	public ListSelectionModel getSelectionModel() {
		return tableDer.getSelectionModel();
	}

	/** The selection mode (a ListSelectionModel constant) of the rows. */
	public void setModeloSelecRow(int mode) {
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
		final BradescoDialog dialog = (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class, this);
		if (dialog != null && dialog.getDataServiceNode() != null
				&& dialog.getDataServiceNode().getListObject(dataId) != null) {
			dialog.getDataServiceNode().getListObject(dataId).removeAllDataObjects();
		}
		getSelectionModel().clearSelection();
	}

	/** Selects the row of that index. */
	public void setIndexToSelect(int index) {
		getSelectionModel().setSelectionInterval(index, index);
	}
}
