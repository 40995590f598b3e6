package br.com.elnoza.core.ui.beans.basic;

/**
 * A text field whose value is checked against a Vanguarda table.
 */
public class BradescoTVTextField extends BradescoBasicTextField {

	private static final long serialVersionUID = 1L;

	private String valueTable;

	/**
	 * Bound to the node like any BradescoBasicTextField.
	 */
	public BradescoTVTextField(String name, String dataId, int columns) {
		super(name, dataId, columns);
	}

	/** The Vanguarda table of the field's values. */
	public void setValueTable(String valueTable) {
		this.valueTable = valueTable;
	}
}
