package br.com.elnoza.core.initialdialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The modal logon window: user and password, OK and cancel. OK hands the credentials to the checker; a refusal is
 * shown in the window, which stays open.
 */
@SuppressWarnings("serial")
public class LogonDialog extends JDialog {

	/** Checks the credentials; gives the message to show, or null when the logon is done. */
	public interface CredentialsChecker {
		String check(String user, String password);
	}

	private final JTextField userField = new JTextField(15);

	private final JPasswordField passwordField = new JPasswordField(15);

	private final JLabel messageLabel = new JLabel(" ");

	private final CredentialsChecker checker;

	private boolean accepted;

	public LogonDialog(Window owner, ResourceBundle texts, CredentialsChecker checker) {
		// Application modal: setVisible blocks the caller until the window is disposed, and the
		// program's other windows take no input meanwhile.
		super(owner, texts.getString("logon"), ModalityType.APPLICATION_MODAL);
		this.checker = checker;
		// Closing the window counts as cancel, so accepted stays false.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		final JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
		fields.add(new JLabel(texts.getString("usuario")));
		fields.add(userField);
		fields.add(new JLabel(texts.getString("senha")));
		fields.add(passwordField);
		final JButton ok = new JButton(texts.getString("btnOk"));
		final JButton cancel = new JButton(texts.getString("btnCancelar"));
		ok.addActionListener(e -> submit(userField.getText(), new String(passwordField.getPassword())));
		cancel.addActionListener(e -> dispose());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		messageLabel.setForeground(Color.RED);
		final JPanel content = new JPanel(new BorderLayout(6, 6));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(fields, BorderLayout.NORTH);
		content.add(messageLabel, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Enter presses OK from either field.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Checks the credentials: closes the window when accepted, else shows why and clears the password. */
	public void submit(String user, String password) {
		// The user field takes the given user, so the window shows what was checked even when
		// submit is called from code.
		userField.setText(user);
		// Null means accepted. Any other string is a refusal and is shown as is.
		final String refusal = checker.check(user, password);
		if (refusal == null) {
			accepted = true;
			dispose();
		} else {
			messageLabel.setText(refusal);
			// The user is kept; only the password is cleared for another try.
			passwordField.setText("");
		}
	}

	/**
	 * The last refusal, or a single space if there has been none.
	 */
	public String getMessage() {
		return messageLabel.getText();
	}

	public boolean isAccepted() {
		return accepted;
	}
}
