package br.com.elnoza.core.aq.browser;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * The page view of the program's browsers: the address, and the page (HTML) it shows; a link followed loads its
 * page. A page that can't be loaded shows the error.
 */
public class BrowserPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel address = new JLabel(" ");

	private final JEditorPane page = new JEditorPane();

	public BrowserPane() {
		super(new BorderLayout());
		page.setEditable(false);
		// Only activated links are followed, not hover enter or exit. Links without a resolvable
		// URL are ignored.
		page.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				navigate(e.getURL().toString());
			}
		});
		add(address, BorderLayout.NORTH);
		add(new JScrollPane(page), BorderLayout.CENTER);
	}

	/** Loads the page at the address. */
	public void navigate(String url) {
		// The address is shown even when the page then fails to load.
		address.setText(url);
		try {
			page.setPage(url);
		} catch (IOException e) {
			// The content type is set before the text so the message renders as HTML.
			page.setContentType("text/html");
			page.setText("<html><body><b>P\u00e1gina n\u00e3o carregada:</b> " + url + "<br>" + e + "</body></html>");
		}
	}
}
