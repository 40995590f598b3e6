package br.com.elnoza.core.ui.beans.basic;

import javax.swing.JList;

/**
 * A list whose items come from a Vanguarda table.
 */
public class BradescoTVList extends JList<String> {

	private static final long serialVersionUID = 1L;

	private String tableId;

	/**
	 * Found by its name in its dialog; it starts with no items.
	 */
	public BradescoTVList(String name) {
		setName(name);
	}

	/** The Vanguarda table whose items the list shows. */
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}
