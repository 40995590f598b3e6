package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.ui.beans.interfaces.IDataService;

import javax.swing.JComboBox;

/**
 * A combo of an operation's dialog: its data id, the id of the selected item's index and the id of its values.
 */
public class BradescoCombo extends JComboBox<String> implements IDataService {

	private static final long serialVersionUID = 1L;

	private final String dataId;

	private final String valueId;

	public BradescoCombo(String name, String dataId, String valueId) {
		setName(name);
		this.dataId = dataId;
		this.valueId = valueId;
	}

	public String getDataId() {
		return dataId;
	}

	/** The name of the value (in the node) that keeps the selected item's index. */
	public String getSelectedIndexId() {
		return dataId + "_selected";
	}

	/** The name of the list (in the node) of the combo's values. */
	public String getValueId() {
		return valueId;
	}
}
