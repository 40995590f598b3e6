package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

/**
 * The calculator in a window of the desktop (one at a time: the instance kept while it is open). "Transportar"
 * closes it marked transportable, so its value goes to the field that asked for it.
 */
public class VanguardaInternalCalculatorDialog extends BradescoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The calculator open at the moment, kept through setInstance.
	 */
	private static VanguardaInternalCalculatorDialog instance;

	private final CalculatorPanel calculator;

	private boolean transportable;

	public VanguardaInternalCalculatorDialog(IServiceProvider srvProvider, double value) {
		super("Calculadora");
		calculator = new CalculatorPanel(value, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set before closeDialog, so whoever reacts to the closing sees it as transported.
				transportable = true;
				closeDialog();
			}
		});
		setContentPane(calculator);
	}

	public static synchronized VanguardaInternalCalculatorDialog getInstance() {
		return instance;
	}

	public static synchronized void setInstance(VanguardaInternalCalculatorDialog dialog) {
		instance = dialog;
	}

	/** Brings the calculator to the front. */
	public void mostrarCalculadora() {
		// If the selection is vetoed, the window stays in front but is not selected, and nothing
		// is logged.
		moveToFront();
		try {
			setSelected(true);
		} catch (PropertyVetoException e) {
			return;
		}
	}

	public boolean isTransportable() {
		return transportable;
	}

	/**
	 * The display's value; text that is not a number reads as 0.
	 */
	public double getCurrentValue() {
		return calculator.getValue();
	}
}
