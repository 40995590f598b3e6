/*
 * Builds a modal Swing dialog for one failed service call: a top label with the response and error
 * codes, and a wrapped, read-only scrolling text area. An OK button disposes the dialog. The
 * constructor only packs it, so the caller must show it.
 */
package br.com.elnoza.core.serviceImpl.error;

import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows one error of a service call: the call, the response code, the error's code and text. Modal, closed by OK.
 */
@SuppressWarnings("serial")
public class ServiceErrorDialog extends JDialog {

	public ServiceErrorDialog(IServiceProvider srvProvider, String responseCode, String title, String code, String text) {
		// Modal, owned by the desktop only when the desktop is a Frame; otherwise the dialog has
		// no owner.
		super(owner(srvProvider.getArchitecturalDesktop()), title, true);
		final JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel("C\u00f3digo de retorno: " + responseCode + "   C\u00f3digo: " + code), BorderLayout.NORTH);
		// The 4 rows by 40 columns set the preferred size that pack uses; longer text scrolls.
		final JTextArea message = new JTextArea(text, 4, 40);
		message.setEditable(false);
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		panel.add(new JScrollPane(message), BorderLayout.CENTER);
		final JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(ok);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Enter presses OK as the default button, and closing the window disposes the dialog just
		// as OK does.
		getRootPane().setDefaultButton(ok);
		pack();
	}

	private static Frame owner(IArquitecturalDesktop desktop) {
		// instanceof is false for null as well, so a missing desktop also gives no owner.
		return desktop instanceof Frame ? (Frame) desktop : null;
	}
}
