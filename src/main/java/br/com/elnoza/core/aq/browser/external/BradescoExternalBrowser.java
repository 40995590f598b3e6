/*
 * Keeps a single frame with a browser pane and creates it on first request. Closing only hides it,
 * so later calls get the same frame back.
 */
package br.com.elnoza.core.aq.browser.external;

import br.com.elnoza.core.aq.browser.BrowserPane;

import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The program's browser in a window of its own (one, reused): navigate shows it on the address.
 */
public class BradescoExternalBrowser extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every caller; it is set only inside the synchronized getInstance.
	 */
	private static BradescoExternalBrowser instance;

	private final BrowserPane pane = new BrowserPane();

	private BradescoExternalBrowser() {
		super("Navegador");
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setContentPane(pane);
		setSize(800, 600);
	}

	/**
	 * Being synchronized, calls made at the same time cannot create two frames.
	 */
	public static synchronized BradescoExternalBrowser getInstance(String url, Object owner,
			boolean basicAuthentication, boolean hideAWBMenu, Map<String, String> postParams) {
		if (instance == null) {
			instance = new BradescoExternalBrowser();
		}
		return instance;
	}

	public void navigate(final String url) {
		// The page load and showing run on the event dispatch thread, so navigate may be called
		// from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pane.navigate(url);
				setVisible(true);
				// Loads first, then shows the frame and brings it in front of other windows.
				toFront();
			}
		});
	}
}
