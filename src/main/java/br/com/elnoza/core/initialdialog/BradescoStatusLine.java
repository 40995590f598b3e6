/*
 * Builds the bottom panel of the desktop and keeps it current from notifications. The constructor
 * lays out the labels, an empty bar for the cash-status widget and the about button, then
 * registers the panel as observer of five notification classes. processNotification moves each
 * notification to the Swing event thread and updates the label that its class belongs to. The
 * nested MessageLine is a separate observer of message notifications, built by
 * createMessageLineInstance with this panel's background.
 */
package br.com.elnoza.core.initialdialog;

import br.com.elnoza.core.aq.notifications.BradescoAboutNotification;
import br.com.elnoza.core.aq.notifications.BradescoCashStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoFastNoticeNotification;
import br.com.elnoza.core.aq.notifications.BradescoContingencyStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoLegacyHostLineNotification;
import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.BradescoStatusLineNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The desktop's status line: the state of the line to the host, the last value the operations give it (the
 * authentication number), whether fast notices are pending, and the about button; with it, the message line just above it, where the messages for the
 * teller show.
 */
public class BradescoStatusLine extends JPanel implements IObserver {

	private static final long serialVersionUID = 1L;

	/**
	 * A single space rather than empty text keeps the label one text line tall before any
	 * notification arrives.
	 */
	private final JLabel hostLineLabel = new JLabel(" ");

	private final JLabel caixaLabel = new JLabel(" ");

	/**
	 * Hidden until a fast notice notification reports pending notices.
	 */
	private final JLabel fastNoticeLabel = new JLabel("Avisos r\u00e1pidos pendentes");

	private final JButton aboutButton = new JButton();

	/**
	 * Added empty; statusCaixa is not placed in it here, so callers add it through the getters.
	 */
	private final JMenuBar menuBarCaixa = new JMenuBar();

	private final JMenu statusCaixa = new JMenu();

	public BradescoStatusLine(Color background) {
		super(new BorderLayout());
		setBackground(background);
		setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
		final JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 2));
		left.setOpaque(false);
		left.add(hostLineLabel);
		left.add(caixaLabel);
		fastNoticeLabel.setForeground(Color.BLUE.darker());
		fastNoticeLabel.setVisible(false);
		left.add(fastNoticeLabel);
		menuBarCaixa.setOpaque(false);
		menuBarCaixa.setBorderPainted(false);
		left.add(menuBarCaixa);
		// Sets the widget's text to closed before any cash status notification arrives.
		updateCashStatus(false);
		add(left, BorderLayout.CENTER);
		final IServiceProvider sp = ServiceProvider.getInstance();
		aboutButton.setText(sp.getLocaleManager().getArchText("info"));
		aboutButton.setFocusable(false);
		aboutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final JPanel about = new JPanel(new BorderLayout());
				about.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
				// The about panel shows only the running Java version; it is handed to whichever
				// observer handles BradescoAboutNotification.
				about.add(new JLabel("Java " + System.getProperty("java.version")), BorderLayout.CENTER);
				ServiceProvider.getInstance().getObserverManager().throwNotification(
						new BradescoAboutNotification(about));
			}
		});
		add(aboutButton, BorderLayout.EAST);
		// These five registrations match the five branches of processNotification.
		sp.getObserverManager().addAsObserver(this, BradescoLegacyHostLineNotification.class, null);
		sp.getObserverManager().addAsObserver(this, BradescoStatusLineNotification.class, null);
		sp.getObserverManager().addAsObserver(this, BradescoCashStatusNotification.class, null);
		sp.getObserverManager().addAsObserver(this, BradescoFastNoticeNotification.class, null);
		sp.getObserverManager().addAsObserver(this, BradescoContingencyStatusNotification.class, null);
	}

	/** The bar where the cash-status widget goes once the teller is logged on. */
	public JMenuBar getMenuBarCaixa() {
		return menuBarCaixa;
	}

	/** The cash-status widget. */
	public JMenu getStatusCaixa() {
		return statusCaixa;
	}

	/** Shows the teller's cash as open or closed. */
	public void updateCashStatus(boolean open) {
		statusCaixa.setText(open ? "Caixa aberto" : "Caixa fechado");
		statusCaixa.setForeground(open ? new Color(0, 110, 0) : Color.RED.darker());
	}


	public void processNotification(final BradescoNotification notification) {
		// Each change is queued onto the Swing event thread, where Swing components are meant to
		// be changed, whatever thread delivered the notification.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (notification instanceof BradescoLegacyHostLineNotification) {
					// Host-line and contingency notifications both write this label, so whichever
					// runs later is the one shown.
					hostLineLabel.setText(((BradescoLegacyHostLineNotification) notification).getDescription());
				} else if (notification instanceof BradescoStatusLineNotification) {
					caixaLabel.setText(((BradescoStatusLineNotification) notification).getValue());
				} else if (notification instanceof BradescoCashStatusNotification) {
					// Anything but TRUE shows the cash as closed.
					updateCashStatus(Boolean.TRUE.equals(((BradescoCashStatusNotification) notification).isOpen()));
				} else if (notification instanceof BradescoFastNoticeNotification) {
					fastNoticeLabel.setVisible(((BradescoFastNoticeNotification) notification).hasFastNotice());
				} else if (notification instanceof BradescoContingencyStatusNotification) {
					final boolean offline = Boolean.TRUE.equals(
							((BradescoContingencyStatusNotification) notification).getContingency());
					hostLineLabel.setText(offline ? "Framework Offline - Conting\u00eancia" : "Framework Online");
					// Online restores the panel's own foreground color after a red offline text.
					hostLineLabel.setForeground(offline ? Color.RED.darker() : getForeground());
				}
			}
		});
	}

	public void setStatusComunicationLine(boolean enabled) {
		hostLineLabel.setEnabled(enabled);
	}

	public void setStatusCaixa(boolean enabled) {
		caixaLabel.setEnabled(enabled);
	}

	public void setAbout(boolean enabled) {
		aboutButton.setEnabled(enabled);
	}

	/** The message line of this status line (it goes right above it). */
	public static JComponent createMessageLineInstance(BradescoStatusLine statusLine) {
		// The message line shares only the background color with the status line; the caller
		// places it.
		return new MessageLine(statusLine.getBackground());
	}

	/**
	 * The message line: a bar at its top with the last message; the rest of it is see-through.
	 */
	public static class MessageLine extends JPanel implements IObserver {

		private static final long serialVersionUID = 1L;

		private final JLabel message = new JLabel(" ");

		MessageLine(Color background) {
			super(new BorderLayout());
			// Only the message bar is painted; the rest of the panel lets what is under it show.
			setOpaque(false);
			message.setOpaque(true);
			message.setBackground(background.brighter());
			message.setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));
			// The height of 20 fixes the bar's height; BorderLayout's NORTH stretches it to the
			// panel's width, so the width of 10 does not matter.
			message.setPreferredSize(new Dimension(10, 20));
			add(message, BorderLayout.NORTH);
			ServiceProvider.getInstance().getObserverManager().addAsObserver(this, BradescoMessageNotification.class,
					null);
		}

		public void processNotification(final BradescoNotification notification) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The cast holds because this line registers only for
					// BradescoMessageNotification.
					final String text = ((BradescoMessageNotification) notification).getMessage();
					// A null or empty message shows a space, which clears the text without
					// collapsing the bar.
					message.setText(text == null || "".equals(text) ? " " : text);
				}
			});
		}
	}
}
