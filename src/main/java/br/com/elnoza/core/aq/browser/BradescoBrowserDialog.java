/*
 * Opens a resizable, maximizable window with a 700x450 browser pane. At construction it navigates
 * to the address kept in the browser settings for ipId in the current environment.
 */
package br.com.elnoza.core.aq.browser;

import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.awt.Dimension;
import java.util.Map;

/**
 * The browser in a window of the desktop, on the page http://&lt;address of ipId in this environment&gt;/context.
 */
public class BradescoBrowserDialog extends BradescoDialog {

	private static final long serialVersionUID = 1L;

	public BradescoBrowserDialog(IServiceProvider srvProvider, String ipId, String context,
			boolean basicAuthentication, boolean hideAWBMenu, Map<String, String> postParams) {
		super("Navegador");
		setResizable(true);
		setMaximizable(true);
		final BrowserPane pane = new BrowserPane();
		pane.setPreferredSize(new Dimension(700, 450));
		setContentPane(pane);
		// The lookup key is ipId, an underscore and the environment code, so "portal" in
		// environment "D" reads "portal_D".
		final String ip = BradescoBrowserUtils.getBrowserURLValue(ipId + "_"
				+ srvProvider.getEnvironmentManager().getDataCodAmbiente());
		pane.navigate("http://" + ip + (context == null || context.length() == 0 ? "" : "/" + context));
	}
}
