package br.com.elnoza.core.ui.beans.basic.bradescotabela;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a BradescoTabela: the containers of its list in the dialog's node, one value per column id.
 */
public class BradescoTabelaModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<String> columnIds;

	private final List<IContainerObject> rows = new ArrayList<IContainerObject>();

	public BradescoTabelaModel(List<String> columnIds) {
		this.columnIds = columnIds;
	}

	/** Reads the rows again from the list (none when null). */
	public void load(IListObject list) {
		rows.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The rows are the containers as read now. Later changes to the list show only
				// after another load.
				rows.add(list.getContainerObject(i));
			}
		}
		// This is a data change, not a structure change, so the columns stay as they are.
		fireTableDataChanged();
	}

	/** The index of the column of that id, or -1. */
	public int getIndexColumnById(String columnId) {
		return columnIds.indexOf(columnId);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnIds.size();
	}

	@Override
	public String getColumnName(int column) {
		return columnIds.get(column);
	}

	public Object getValueAt(int row, int column) {
		// A row with no value for a column shows an empty cell.
		final ISimpleObject value = rows.get(row).getSimpleObject(columnIds.get(column));
		return value == null ? null : value.getValue();
	}
}
