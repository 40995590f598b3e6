package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A modal dialog over the desktop: a kind of message (its icon), a title, a body panel and a row of buttons. The
 * subclass builds the body in createGenericDialog(); pressing a button records its index in newReturn and closes
 * the dialog. openDialog() waits until it is closed.
 */
public abstract class BradescoAbstractDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 when the dialog is closed without a button, for example from its close box.
	 */
	protected int newReturn = -1;

	private final Message type;

	private final String text;

	private final List<JButton> buttons = new ArrayList<JButton>();

	public BradescoAbstractDialog(Message type, String title, String text) {
		// Modal over the desktop frame. When the desktop is not a Frame, the owner is null.
		super(desktopFrame(), title, true);
		this.type = type;
		this.text = text;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private static Frame desktopFrame() {
		final Object desktop = ServiceProvider.getInstance().getArchitecturalDesktop();
		return desktop instanceof Frame ? (Frame) desktop : null;
	}

	/** Builds the dialog; called by the subclass once its own fields are set. */
	protected void initialize() {
		createGenericDialog();
	}

	protected abstract void createGenericDialog();

	/**
	 * Lays the dialog out: the kind's icon, the text given at creation, the body and the buttons (each listened to
	 * by this dialog); resizable and undecorated as asked.
	 */
	protected void createGenericDialog(JPanel body, List<JButton> buttonList, boolean resizable, boolean undecorated) {
		// The text's HTML is parsed while the dialog is built; on an interrupted thread (the contingency probe's,
		// stopped before its callbacks run) the parser's reads fail and the text comes out empty, so the flag waits.
		final boolean interrupted = Thread.interrupted();
		final JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.add(new JLabel(UIManager.getIcon(iconKey())), BorderLayout.WEST);
		if (text != null) {
			// The text is HTML: newlines become line breaks and any markup in it is read as
			// markup.
			content.add(new JLabel("<html>" + text.replace("\n", "<br>") + "</html>"), BorderLayout.NORTH);
		}
		if (body != null) {
			content.add(body, BorderLayout.CENTER);
		}
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		for (JButton button : buttonList) {
			// A button given again is not listed twice, so it keeps its first index. Removing
			// before adding leaves exactly one listener.
			if (!buttons.contains(button)) {
				buttons.add(button);
				button.removeActionListener(this);
				button.addActionListener(this);
			}
			buttonPanel.add(button);
		}
		content.add(buttonPanel, BorderLayout.SOUTH);
		setContentPane(content);
		setResizable(resizable);
		// This must come before pack. Once pack makes the dialog displayable, setUndecorated
		// throws.
		setUndecorated(undecorated);
		pack();
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}

	private String iconKey() {
		// Kinds other than error and warning get the information icon.
		switch (type.getOptionPaneType()) {
		case JOptionPane.ERROR_MESSAGE:
			return "OptionPane.errorIcon";
		case JOptionPane.WARNING_MESSAGE:
			return "OptionPane.warningIcon";
		default:
			return "OptionPane.informationIcon";
		}
	}

	/** Shows the dialog centred on the desktop and waits until it is closed. */
	public void openDialog() {
		setLocationRelativeTo(getOwner());
		// Being modal, this call blocks until the dialog is disposed; newReturn is then ready to
		// read.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// The index follows the order buttons were first listed. For example, with [OK, Cancel],
		// pressing Cancel gives 1.
		final int index = buttons.indexOf(e.getSource());
		if (index >= 0) {
			newReturn = index;
			// The listeners are removed so buttons reused elsewhere no longer reach this dialog.
			removeListeners();
			dispose();
		}
	}

	protected void removeListeners() {
		for (JButton button : buttons) {
			button.removeActionListener(this);
		}
	}
}
