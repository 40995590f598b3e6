package br.com.elnoza.core.ui.beans.basic;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area of an operation's dialog in its scroll area.
 */
public class BradescoTextArea extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea area;

	private final JScrollPane scrollArea;

	public BradescoTextArea(String name, int rows, int columns) {
		super(new BorderLayout());
		setName(name);
		area = new JTextArea(rows, columns);
		// Only the scroll pane and the margin are reachable from outside.
		scrollArea = new JScrollPane(area);
		add(scrollArea, BorderLayout.CENTER);
	}

	public JScrollPane getScrollArea() {
		return scrollArea;
	}

	/** The margin between the area's border and its text, on all sides. */
	public void setResizeMargin(int margin) {
		// A margin of 4 leaves 4 pixels between the border and the text on each side.
		area.setMargin(new Insets(margin, margin, margin, margin));
	}
}
