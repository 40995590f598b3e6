package br.com.elnoza.core.ui.beans.table;

import javax.swing.table.TableColumn;

/**
 * A column of the old BradescoTable: the data id of its value in a row and, for a combo column, the data id of the
 * combo's list.
 */
public class BradescoTableColumn extends TableColumn {

	private static final long serialVersionUID = 1L;

	private final String columnDataId;

	private final String columnDataComboId;

	/**
	 * modelIndex is the model column that holds this column's value.
	 */
	public BradescoTableColumn(int modelIndex, String columnDataId, String columnDataComboId) {
		super(modelIndex);
		this.columnDataId = columnDataId;
		this.columnDataComboId = columnDataComboId;
		// The header shows the data id, not a text.
		setHeaderValue(columnDataId);
	}

	public String getColumnDataId() {
		return columnDataId;
	}

	public String getColumnDataComboId() {
		return columnDataComboId;
	}
}
