package br.com.elnoza.core.ui.beans.basic.bradescotabela;

import javax.swing.table.TableColumn;

/**
 * A column of a BradescoTabela: its id, type ("ValidationTreeNode" is a check-box column), whether it shows, is
 * to be fixed, already is in the fixed table, and is the selection column.
 */
public class ColumnConfigBean extends TableColumn {

	private static final long serialVersionUID = 1L;

	private final String type;

	private boolean visible = true;

	private boolean fixed;

	private boolean alreadyInFixedTable;

	private boolean selectionColumn;

	public ColumnConfigBean(int modelIndex, String id, String type) {
		super(modelIndex);
		setIdentifier(id);
		setHeaderValue(id);
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isFixed() {
		return fixed;
	}

	public boolean isAlreadyInFixedTable() {
		return alreadyInFixedTable;
	}

	public void setAlreadyInFixedTable(boolean alreadyInFixedTable) {
		this.alreadyInFixedTable = alreadyInFixedTable;
	}

	public boolean isSelectionColumn() {
		return selectionColumn;
	}

	public void setSelectionColumn(boolean selectionColumn) {
		this.selectionColumn = selectionColumn;
	}
}
