/*
 * Builds a wait window for the desktop pane that stays hidden until openDialog. openDialog sets up
 * the progress bar, centres the window in its parent and shows it. closeDialog hides the window,
 * takes it off its parent and logs the close. Centring runs again whenever the window is added to
 * a container.
 */
package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * The wait window on the desktop pane: a message and a progress bar (from minimum to maximum, or indeterminate).
 */
public class WaitDialog extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	private final JLabel messageLabel = new JLabel(" ");

	private final JProgressBar progressBar = new JProgressBar();

	private final transient IServiceProvider srvProvider;

	public WaitDialog(JFrame owner, IServiceProvider srvProvider) {
		// The window is not resizable, closable, maximizable or iconifiable, so the user cannot
		// dismiss it.
		super("Aguarde", false, false, false, false);
		this.srvProvider = srvProvider;
		final JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(new EmptyBorder(12, 12, 12, 12));
		content.add(messageLabel, BorderLayout.NORTH);
		content.add(progressBar, BorderLayout.CENTER);
		setContentPane(content);
		// The width is a third of the owner's, at least 300. For example, an owner 1200 wide gives
		// 400, and one 600 wide gives 300.
		setPreferredSize(new Dimension(Math.max(300, owner.getWidth() / 3), 110));
		pack();
		setVisible(false);
	}

	public void openDialog(boolean indeterminate, int minimum, int maximum) {
		progressBar.setIndeterminate(indeterminate);
		// In indeterminate mode the bounds and value are left as they were.
		if (!indeterminate) {
			progressBar.setMinimum(minimum);
			progressBar.setMaximum(maximum);
			progressBar.setValue(minimum);
		}
		center();
		setVisible(true);
		// Level 4 is the level LogUtils.debug writes.
		srvProvider.getLogManager().write(this, 4, "Janela de espera aberta.");
	}

	public void setMessage(String message) {
		// Null or "" becomes a single space, which keeps the label's line height.
		messageLabel.setText(message == null || "".equals(message) ? " " : message);
	}

	public void closeDialog() {
		setVisible(false);
		final Container parent = getParent();
		if (parent != null) {
			parent.remove(this);
			parent.repaint();
		}
		srvProvider.getLogManager().write(this, 4, "Janela de espera fechada.");
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Centring here covers a window added to the pane after openDialog.
		center();
	}

	private void center() {
		final Container parent = getParent();
		if (parent != null) {
			// For example, a parent 1000×700 and a window 400×110 give (300, 295).
			setLocation((parent.getWidth() - getWidth()) / 2, (parent.getHeight() - getHeight()) / 2);
		}
	}
}
