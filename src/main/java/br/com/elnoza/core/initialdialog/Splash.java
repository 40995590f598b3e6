/*
 * Shows an undecorated window while the program starts: the configured splash image, or a bold
 * fallback title when no image name is configured, with a one-line step label below. Once built,
 * the window observes splash message notifications and shows each message in the step label.
 */
package br.com.elnoza.core.initialdialog;

import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.BradescoSplashMessageNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The window shown while the program starts: the splash image (key splashBackgroundImage), or the program's name,
 * and under it the start-up step of the last splash message notification.
 */
public class Splash extends JWindow implements IObserver {

	private static final long serialVersionUID = 1L;

	private final JLabel step = new JLabel(" ", SwingConstants.CENTER);

	public Splash(IServiceProvider srvProvider) {
		final JPanel content = new JPanel(new BorderLayout());
		content.setBackground(Color.WHITE);
		content.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// A null name selects the text fallback, sized 420 by 200 so the window is larger than the
		// text alone.
		final String imageName = srvProvider.getConfigurationManager().getSplashBackgroundImageName();
		if (imageName != null) {
			final ImageIcon image = srvProvider.getImageManager().getDevSharedImage(imageName);
			content.add(new JLabel(image), BorderLayout.CENTER);
		} else {
			final JLabel name = new JLabel("Ag\u00eancia - iniciando...", SwingConstants.CENTER);
			name.setFont(name.getFont().deriveFont(Font.BOLD, 20f));
			name.setPreferredSize(new Dimension(420, 200));
			content.add(name, BorderLayout.CENTER);
		}
		step.setBorder(BorderFactory.createEmptyBorder(4, 8, 6, 8));
		content.add(step, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(null);
		// Registered last, once the window is fully built.
		srvProvider.getObserverManager().addAsObserver(this, BradescoSplashMessageNotification.class, null);
	}

	public void processNotification(BradescoNotification notification) {
		// The message is read on the notifying thread, and only the label change is queued onto
		// the Swing event thread.
		final String message = ((BradescoSplashMessageNotification) notification).getMessage();
		SwingUtilities.invokeLater(() -> step.setText(message));
	}
}
