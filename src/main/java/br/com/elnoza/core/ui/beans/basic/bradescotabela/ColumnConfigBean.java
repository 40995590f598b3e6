package br.com.elnoza.core.ui.beans.basic.bradescotabela;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A column of a BradescoTabela: its id, type ("ValidationTreeNode" is a check-box column), whether it shows (a
 * hidden column takes no width), is to be fixed, already is in the fixed table, and is the selection column (its
 * check boxes show the rows selected).
 */
public class ColumnConfigBean extends TableColumn {

	private static final long serialVersionUID = 1L;

	private static final String CHECKBOX = "ValidationTreeNode";

	private final String type;

	private boolean visible = true;

	private boolean fixed;

	private boolean alreadyInFixedTable;

	private boolean selectionColumn;

	private int shownWidth;

	public ColumnConfigBean(int modelIndex, String id, String type) {
		super(modelIndex);
		setIdentifier(id);
		// The id is both identifier and header text. BradescoTabela.addDsnRow casts the identifier
		// to String.
		setHeaderValue(id);
		this.type = type;
		if (CHECKBOX.equals(type)) {
			setCellRenderer(new CheckBoxRenderer());
		}
	}

	/** A check box: checked for a row selected when the column is the selection one, else for a "true" value. */
	private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		CheckBoxRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The selection column follows the table's row selection, not its value. Other
			// check-box columns are checked only when the value's text is "true", ignoring case;
			// null reads "null", so unchecked.
			setSelected(selectionColumn ? table.isRowSelected(row) : Boolean.parseBoolean(String.valueOf(value)));
			// One renderer component serves every cell, so the background is set again on each
			// call.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}

	public String getType() {
		return type;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Shows the column (with the width it had) or hides it (no width). */
	public void setVisible(boolean visible) {
		// Repeat calls do nothing, so hiding twice cannot overwrite the saved width with 0.
		if (this.visible == visible) {
			return;
		}
		this.visible = visible;
		if (visible) {
			// The max is raised before min and preferred, since TableColumn keeps the preferred
			// width within min and max; with max still 0 the width would stay 0.
			setMaxWidth(Integer.MAX_VALUE);
			setMinWidth(15);
			// shownWidth is always set here: a column starts shown, so it was hidden first.
			setPreferredWidth(shownWidth);
		} else {
			// The width is saved before zeroing. For example, a column hidden at 80 comes back at
			// 80.
			shownWidth = getPreferredWidth();
			// The min goes to 0 before the max, since the max is never set below the min.
			setMinWidth(0);
			setMaxWidth(0);
			setPreferredWidth(0);
		}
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
