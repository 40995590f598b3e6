/*
 * Works as an immediate-execution calculator with no operator precedence: each operator key
 * applies the operator still pending to the accumulator and the displayed number, then becomes the
 * new pending operator. The display holds the number being typed, and newNumber makes the next
 * digit start a fresh number once a result shows. Transportar presses equals first, so the
 * listener can read the finished result through getValue().
 */
package br.com.elnoza.core.ui.dialogs;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The keys and display of the calculators: digits, the four operations, equals, clear, and "Transportar", which
 * ends the calculation and hands the value to the given listener.
 */
public class CalculatorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField display = new JTextField("0");

	private double accumulator;

	/**
	 * With '=' pending, the next operator key just copies the display into the accumulator.
	 */
	private char operator = '=';

	private boolean newNumber = true;

	public CalculatorPanel(double value, final ActionListener transport) {
		super(new BorderLayout(4, 4));
		display.setEditable(false);
		display.setHorizontalAlignment(JTextField.RIGHT);
		show(value);
		add(display, BorderLayout.NORTH);
		final JPanel keys = new JPanel(new GridLayout(5, 4, 2, 2));
		for (String key : new String[] { "7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "=",
				"+", "C" }) {
			final JButton button = new JButton(key);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					press(((JButton) e.getSource()).getText().charAt(0));
				}
			});
			keys.add(button);
		}
		final JButton transportar = new JButton("Transportar");
		transportar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				press('=');
				transport.actionPerformed(e);
			}
		});
		add(keys, BorderLayout.CENTER);
		add(transportar, BorderLayout.SOUTH);
	}

	private void press(char key) {
		if (Character.isDigit(key) || key == '.') {
			final String text = newNumber ? "" : display.getText();
			// A second decimal point in the same number is ignored.
			if (key != '.' || !text.contains(".")) {
				display.setText(text + key);
			}
			newNumber = false;
		} else if (key == 'C') {
			accumulator = 0;
			operator = '=';
			show(0);
		} else {
			// Example: keys 2 + 3 * 4 = give 20, not 14. '+' stores 2, '*' adds 3 to make 5, and
			// '=' multiplies by 4.
			final double value = getValue();
			switch (operator) {
			case '+':
				accumulator += value;
				break;
			case '-':
				accumulator -= value;
				break;
			case '*':
				accumulator *= value;
				break;
			case '/':
				accumulator /= value;
				break;
			default:
				accumulator = value;
			}
			operator = key;
			show(accumulator);
		}
	}

	private void show(double value) {
		// Whole values show without ".0", so 20.0 shows as "20". Infinite and NaN values go
		// through String.valueOf instead of the long cast.
		display.setText(value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value)
				: String.valueOf(value));
		newNumber = true;
	}

	/** The value on the display. */
	public double getValue() {
		try {
			return Double.parseDouble(display.getText());
		} catch (NumberFormatException e) {
			// A lone "." typed as the number fails to parse and counts as 0.
			return 0;
		}
	}
}
