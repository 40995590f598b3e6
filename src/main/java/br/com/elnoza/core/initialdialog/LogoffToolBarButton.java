package br.com.elnoza.core.initialdialog;

import javax.swing.JButton;

/**
 * The header's logon/logoff button: it shows logoff while a teller is logged on and logon otherwise.
 */
public class LogoffToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the button offers logoff. It is set together with the text, so the two agree.
	 */
	private boolean logoff;

	public LogoffToolBarButton() {
		setFocusable(false);
	}

	public boolean isLogoff() {
		return logoff;
	}

	public void setLogoff(boolean logoff, String text, String tooltip) {
		this.logoff = logoff;
		setText(text);
		setToolTipText(tooltip);
	}
}
