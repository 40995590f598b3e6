package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The modal window shown over the desktop while the messages stored in contingency are sent to the host: a
 * progress bar of the messages sent. openDialog and closeDialog return at once (the sending goes on in the caller's
 * thread); the user can't close it.
 */
public class SynchronizingModalDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds only the latest dialog; getInstance replaces it each time.
	 */
	private static SynchronizingModalDialog instance;

	private final JProgressBar progressBar = new JProgressBar();

	private final JLabel label = new JLabel();

	private final int total;

	/**
	 * Modal over the desktop frame, or with no owner when the desktop is not a Frame.
	 */
	private SynchronizingModalDialog(int total) {
		super(desktopFrame(), "Sincronizando", true);
		this.total = total;
		// The user cannot close it; only closeDialog ends it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		progressBar.setMinimum(0);
		// A total of 0 leaves the bar with no range.
		progressBar.setMaximum(total);
		progressBar.setStringPainted(true);
		final JPanel content = new JPanel(new BorderLayout(10, 10));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(new JLabel("Enviando as mensagens da conting\u00eancia ao host, aguarde..."), BorderLayout.NORTH);
		content.add(progressBar, BorderLayout.CENTER);
		content.add(label, BorderLayout.SOUTH);
		setContentPane(content);
		// Starts the label at "0 de total mensagens enviadas".
		setSyncMessages(0);
		pack();
	}

	private static Frame desktopFrame() {
		final Object desktop = ServiceProvider.getInstance().getArchitecturalDesktop();
		return desktop instanceof Frame ? (Frame) desktop : null;
	}

	/** The dialog for a synchronisation of that many messages (a new one each time). */
	public static synchronized SynchronizingModalDialog getInstance(int total) {
		instance = new SynchronizingModalDialog(total);
		return instance;
	}

	public void openDialog() {
		// setVisible on a modal dialog blocks until it closes, so it is posted to the event thread
		// and the caller's thread goes on sending.
		SwingUtilities.invokeLater(() -> {
			setLocationRelativeTo(getOwner());
			setVisible(true);
		});
	}

	public void closeDialog() {
		SwingUtilities.invokeLater(this::dispose);
	}

	public void setIndeterminate(boolean indeterminate) {
		SwingUtilities.invokeLater(() -> progressBar.setIndeterminate(indeterminate));
	}

	/** The number of messages sent so far. */
	public void setSyncMessages(int sent) {
		// Changes only the label, not the bar's value.
		SwingUtilities.invokeLater(() -> label.setText(sent + " de " + total + " mensagens enviadas"));
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
