package br.com.elnoza.core.ui.beans.basic;

import javax.swing.JLabel;

/**
 * The label of a labelled field.
 */
public class BradescoLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the label's text; a null text shows nothing.
	 */
	public void setTextValue(String text) {
		setText(text);
	}
}
