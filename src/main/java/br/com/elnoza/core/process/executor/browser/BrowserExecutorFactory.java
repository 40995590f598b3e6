/*
 * Keeps one shared executor that picks how to open an address by operating system and logs each
 * request first. Only processes it starts itself go into the list, so closeAll can end those and
 * no others.
 */
package br.com.elnoza.core.process.executor.browser;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.Desktop;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The system browser: on Windows, Internet Explorer started with the arguments (kept, so closeAll ends them);
 * elsewhere the desktop's browser. With neither, opening fails with a BradescoBranchException.
 */
public final class BrowserExecutorFactory {

	private static final IBrowserExecutor EXECUTOR = new IBrowserExecutor() {

		private final List<Process> browsers = new ArrayList<Process>();

		public void openBrowserAt(String address, String args) throws Exception {
			ServiceProvider.getInstance().getLogManager().write(this, 3, "Navegador do sistema: " + address);
			// The lowercase prefix test matches every os.name that begins with Windows, whatever
			// its case or version.
			if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				synchronized (browsers) {
					// args goes in as a single argument ahead of the address; the list is locked
					// because openBrowserAt and closeAll both change it.
					browsers.add(new ProcessBuilder("iexplore.exe", args, address).start());
				}
			} else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				// Browsers opened this way are not tracked, so closeAll leaves them open.
				Desktop.getDesktop().browse(new URI(address));
			} else {
				throw new BradescoBranchException("BROWSER_001",
						"Navegador do sistema n\u00e3o dispon\u00edvel para abrir " + address);
			}
		}

		public void closeAll() {
			synchronized (browsers) {
				for (Process browser : browsers) {
					browser.destroy();
				}
				// Clearing after destroying means a second closeAll finds nothing to end.
				browsers.clear();
			}
		}
	};

	private BrowserExecutorFactory() {
	}

	public static IBrowserExecutor getBrowserExecutor() {
		return EXECUTOR;
	}
}
