package br.com.elnoza.core.initialdialog;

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

/**
 * The window shown while the program starts: the splash image (key splashBackgroundImage), or the program's name.
 */
public class Splash extends JWindow {

	private static final long serialVersionUID = 1L;

	public Splash(IServiceProvider srvProvider) {
		final JPanel content = new JPanel(new BorderLayout());
		content.setBackground(Color.WHITE);
		content.setBorder(BorderFactory.createLineBorder(Color.GRAY));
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
		setContentPane(content);
		pack();
		setLocationRelativeTo(null);
	}
}
