package br.com.elnoza.core.ui.beans.basic;

import br.com.elnoza.core.ui.beans.basedialog.BradescoDialogFocusHandler;
import br.com.elnoza.core.ui.beans.interfaces.IBeanCalculatorListener;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A numeric field: it takes the calculator's value, and is the calculator's field while it last had the focus.
 */
public class BradescoNumericField extends BradescoBasicTextField implements IBeanCalculatorListener {

	private static final long serialVersionUID = 1L;

	public BradescoNumericField() {
		// With no data id, typed values never reach the node.
		this(null, null, 10);
	}

	public BradescoNumericField(String name, String dataId, int columns) {
		super(name, dataId, columns);
		setHorizontalAlignment(RIGHT);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Set on gaining focus and not cleared on losing it, so the calculator's field is
				// the last numeric field focused.
				BradescoDialogFocusHandler.setGlobalLastCalculableValueComponent(BradescoNumericField.this);
			}
		});
	}

	public void setCalculatorValue(double value) {
		// String.valueOf of a double: 5 gives "5.0", and very large or small values come out in E
		// notation.
		setText(String.valueOf(value));
	}
}
