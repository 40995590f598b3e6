package br.com.elnoza.core.ui.beans.basic;

/**
 * A combo whose items come from a Vanguarda table.
 */
public class BradescoTVCombo extends BradescoCombo {

	private static final long serialVersionUID = 1L;

	private String valueTable;

	/**
	 * Items come from the data id's list and codes from the value id, as in BradescoCombo.
	 */
	public BradescoTVCombo(String name, String dataId, String valueId) {
		super(name, dataId, valueId);
	}

	/** The Vanguarda table whose items the combo shows. */
	public void setValueTable(String valueTable) {
		this.valueTable = valueTable;
	}
}
