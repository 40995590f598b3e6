/*
 * Puts a label and a text field in one panel, with the label at the west and a 4-pixel gap. A
 * document filter trims typed or pasted text so the document stays within maxFieldChars; a limit
 * of 0 or less means no limit.
 */
package br.com.elnoza.core.ui.beans.basic;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field with its label on the left; what is typed can be held to a number of characters.
 */
public class BradescoTextField extends JPanel {

	private static final long serialVersionUID = 1L;

	private final BradescoLabel label = new BradescoLabel();

	private final JTextField field = new JTextField();

	private int maxFieldChars;

	public BradescoTextField() {
		super(new BorderLayout(4, 0));
		add(label, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);
		((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				if (maxFieldChars > 0 && text != null
						&& fb.getDocument().getLength() - length + text.length() > maxFieldChars) {
					// For example, with a limit of 5, a length of 4, and "abc" replacing 1
					// character: 4 - 1 + 3 = 6 > 5, so 5 - 4 + 1 = 2 characters, "ab", are kept.
					// The max with 0 keeps the cut from going negative.
					text = text.substring(0, Math.max(0, maxFieldChars - fb.getDocument().getLength() + length));
				}
				super.replace(fb, offset, length, text, attrs);
			}

			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
					throws BadLocationException {
				// Inserts go through replace with a length of 0, so both paths keep the same
				// limit.
				replace(fb, offset, 0, text, attr);
			}
		});
	}

	public BradescoLabel getLabel() {
		return label;
	}

	public String getTextValue() {
		return field.getText();
	}

	public void setMaxFieldChars(int maxFieldChars) {
		this.maxFieldChars = maxFieldChars;
	}
}
