package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean that takes the value of the calculator.
 */
public interface IBeanCalculatorListener {

	/**
	 * Called with the calculator's result as a double.
	 */
	void setCalculatorValue(double value);
}
