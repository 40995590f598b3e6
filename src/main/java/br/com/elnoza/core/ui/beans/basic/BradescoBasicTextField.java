/*
 * Binds a text field to one value of its dialog's node. Each document change writes the text under
 * dataId. When the field joins a component tree, it writes once, but only if the node has no value
 * there yet. The node is looked up each time by climbing to the enclosing BradescoDialog, so
 * nothing is written while the field sits outside one. Losing the focus hands the name and text to
 * the dialog's observe. The int setters treat 1 as true and any other value as false.
 */
package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBeanEventValueStateModify;
import br.com.elnoza.core.ui.beans.interfaces.IDataService;
import br.com.elnoza.core.ui.beans.interfaces.IOutputField;
import br.com.elnoza.core.ui.beans.interfaces.IRuntimeModifiableBean;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field of an operation's dialog (named as its bean), bound to the value of its data id in the dialog's
 * node: what is typed goes to the node (its value is there from the time it shows). A mandatory field has a red
 * border. Leaving it tells the dialog's observer its value.
 */
public class BradescoBasicTextField extends JTextField implements IRuntimeModifiableBean, IOutputField, IDataService,
		IBeanEventValueStateModify, IBeanDialog {

	private static final long serialVersionUID = 1L;

	private final String dataId;

	private int compulsory;

	private int criptografado;

	public BradescoBasicTextField(String name, String dataId, int columns) {
		super(columns);
		setName(name);
		this.dataId = dataId;
		// All three document callbacks write the whole current text, so the node holds the field's
		// text after every edit, including setText and setInitialValue.
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				toNode();
			}

			public void removeUpdate(DocumentEvent e) {
				toNode();
			}

			public void changedUpdate(DocumentEvent e) {
				toNode();
			}
		});
		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				final IDataServiceNode node = getDataServiceNode();
				// This keeps a value already in the node from being overwritten by the field's own
				// text, which may still be empty when it is first shown.
				if (node != null && dataId != null && node.getSimpleObject(dataId) == null) {
					toNode();
				}
			}

			public void ancestorRemoved(AncestorEvent event) {
			}

			public void ancestorMoved(AncestorEvent event) {
			}
		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				final BradescoDialog dialog = getDialog();
				if (dialog != null) {
					// The dialog fires "change" only when this text differs from the last one it
					// saw for this name, so the first focus loss always fires it.
					dialog.observe(getName(), getText());
				}
			}
		});
	}

	private void toNode() {
		final IDataServiceNode node = getDataServiceNode();
		if (node != null && dataId != null) {
			node.addSimpleObject(dataId, getText());
		}
	}

	/** The dialog the field is in, or null. */
	public BradescoDialog getDialog() {
		return (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class, this);
	}

	/** The node of the field's dialog, or null. */
	public IDataServiceNode getDataServiceNode() {
		final BradescoDialog dialog = getDialog();
		return dialog == null ? null : dialog.getDataServiceNode();
	}

	public String getDataId() {
		return dataId;
	}

	public void setInitialValue(String value) {
		setText(value);
	}

	public void setActivated(int activated) {
		setEnabled(activated == 1);
	}

	public int getActivated() {
		return isEnabled() ? 1 : 0;
	}

	public void setComponentVisible(int visible) {
		setVisible(visible == 1);
	}

	public int getComponentVisible() {
		return isVisible() ? 1 : 0;
	}

	public void setEditable(int editable) {
		// The argument is a boolean here, so this calls the JTextComponent overload and not this
		// method again.
		setEditable(editable == 1);
	}

	public void setCompulsory(int compulsory) {
		this.compulsory = compulsory;
		// Any value but 1 puts back the look-and-feel's text field border, undoing the red one.
		setBorder(compulsory == 1 ? BorderFactory.createLineBorder(Color.RED)
				: UIManager.getBorder("TextField.border"));
	}

	public int getCompulsory() {
		return compulsory;
	}

	public void setCriptografado(int criptografado) {
		this.criptografado = criptografado;
	}

	public boolean isEmpty() {
		// Text of only spaces, such as "   ", counts as empty.
		return getText().trim().length() == 0;
	}

	public void setOutputField(int outputField) {
		// With 1 the field is read-only and cannot take the focus, so its focusLost observer does
		// not run.
		setEditable(outputField != 1);
		setFocusable(outputField != 1);
	}
}
