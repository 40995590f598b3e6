package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.ui.beans.helper.NodeBinding;

/**
 * A date field (dd/MM/yyyy, the data service's date format): a date written to the node shows in it.
 */
public class BradescoDateField extends BradescoBasicTextField {

	private static final long serialVersionUID = 1L;

	public BradescoDateField(String name, String dataId) {
		// 10 columns fit dd/MM/yyyy.
		super(name, dataId, 10);
		new NodeBinding(this, new Runnable() {
			public void run() {
				final IDataServiceNode node = getDataServiceNode();
				final ISimpleObject value = node == null ? null : node.getSimpleObject(getDataId());
				// Only a non-null value that differs from the text is copied, so the field's own
				// write to the node does not set the text again.
				if (value != null && value.getValue() != null && !value.getValue().equals(getText())) {
					setText(value.getValue());
				}
			}
		}, dataId);
	}
}
