package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.ui.beans.helper.NodeBinding;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo of an operation's dialog: its items are the list of its data id in the dialog's node (the descriptions),
 * shown again when that list changes; the list of its values (codes, at the same positions) is named by getValueId;
 * the index of the item chosen goes to the node under getSelectedIndexId.
 */
public class BradescoCombo extends JComboBox<String> implements IDataService {

	private static final long serialVersionUID = 1L;

	private final String dataId;

	private final String valueId;

	private final NodeBinding binding;

	private boolean loading;

	public BradescoCombo(String name, String dataId, String valueId) {
		setName(name);
		this.dataId = dataId;
		this.valueId = valueId;
		binding = new NodeBinding(this, new Runnable() {
			public void run() {
				refresh();
			}
		}, dataId);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final IDataServiceNode node = binding.getNode();
				if (!loading && node != null) {
					node.addSimpleObject(getSelectedIndexId(), String.valueOf(getSelectedIndex()));
				}
			}
		});
	}

	/** Shows the items of the node's list again, keeping the item chosen when it is still there (else the first). */
	public void refresh() {
		final IDataServiceNode node = binding.getNode();
		final IListObject list = node == null ? null : node.getListObject(dataId);
		final int selected = getSelectedIndex();
		final Object chosen = getSelectedItem();
		final DefaultComboBoxModel<String> items = new DefaultComboBoxModel<String>();
		for (int i = 0; list != null && i < list.size(); i++) {
			final ISimpleObject item = list.getSimpleObject(i);
			items.addElement(item == null ? null : item.getValue());
		}
		loading = true;
		try {
			setModel(items);
			if (chosen != null && items.getIndexOf(chosen) >= 0) {
				setSelectedItem(chosen);
			}
		} finally {
			loading = false;
		}
		if (node != null && getSelectedIndex() != selected) {
			node.addSimpleObject(getSelectedIndexId(), String.valueOf(getSelectedIndex()));
		}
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
