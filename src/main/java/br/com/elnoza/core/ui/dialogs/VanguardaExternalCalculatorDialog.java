package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * The calculator in a window of its own over the desktop (one at a time: the instance kept while it is open).
 * "Transportar" closes it marked transportable, so its value goes to the field that asked for it.
 */
public class VanguardaExternalCalculatorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The calculator open at the moment, kept through setInstance; it is null when none was set.
	 */
	private static VanguardaExternalCalculatorDialog instance;

	private final CalculatorPanel calculator;

	private boolean transportable;

	public VanguardaExternalCalculatorDialog(IServiceProvider srvProvider, double value) {
		// Owned by the desktop frame when the desktop is one, otherwise it has no owner.
		super(srvProvider.getArchitecturalDesktop() instanceof Frame ? (Frame) srvProvider.getArchitecturalDesktop()
				: null, "Calculadora");
		// Closing the window this way leaves transportable false, so its value is not carried to
		// the field.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		calculator = new CalculatorPanel(value, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set before dispose, so whoever reacts to the closing sees it as transported.
				transportable = true;
				dispose();
			}
		});
		setContentPane(calculator);
		pack();
	}

	public static synchronized VanguardaExternalCalculatorDialog getInstance() {
		return instance;
	}

	public static synchronized void setInstance(VanguardaExternalCalculatorDialog dialog) {
		instance = dialog;
	}

	/** Brings the calculator to the front. */
	public void mostrarCalculadora() {
		toFront();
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
