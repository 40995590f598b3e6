package br.com.elnoza.core.ui.beans.basic;

/**
 * A date field (dd/MM/yyyy, the data service's date format).
 */
public class BradescoDateField extends BradescoBasicTextField {

	private static final long serialVersionUID = 1L;

	public BradescoDateField(String name, String dataId) {
		super(name, dataId, 10);
	}
}
