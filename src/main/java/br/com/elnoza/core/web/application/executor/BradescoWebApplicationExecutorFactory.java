/*
 * Makes executors that look up an application's address by name and open it. An intranet address
 * goes to the program's browser and any other to the system browser. An unknown name raises an
 * error.
 */
package br.com.elnoza.core.web.application.executor;

import br.com.elnoza.core.aq.browser.external.BradescoExternalBrowser;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.process.executor.browser.BrowserExecutorFactory;
import br.com.elnoza.core.web.application.BradescoWebApplicationType;
import br.com.elnoza.core.web.application.loader.BradescoWebApplicationLoaderFactory;

/**
 * The executors of web applications: an intranet application opens in the program's browser, an internet one in
 * the system's browser, at the address the web applications' settings give.
 */
public final class BradescoWebApplicationExecutorFactory {

	private BradescoWebApplicationExecutorFactory() {
	}

	public static IBradescoWebApplicationExecutor getBradescoWebApplicationExecutor(
			final BradescoWebApplicationType type) {
		return new IBradescoWebApplicationExecutor() {
			public void openWebApplication(String nmCentroCusto) throws Exception {
				// The loader re-reads the settings on each call, so an edited entry takes effect
				// at the next open.
				final String url = BradescoWebApplicationLoaderFactory
						.getBradescoWebApplicationLoader(BradescoWebApplicationLoaderFactory.DEFAULT_LOADER_TYPE)
						.getApplicationURL(nmCentroCusto);
				// An absent name, or an entry with no ';', gives null and raises WEBAPP_001.
				if (url == null) {
					throw new BradescoBranchException("WEBAPP_001", "Aplica\u00e7\u00e3o n\u00e3o configurada: "
							+ nmCentroCusto);
				}
				// Only INTRANET uses the internal browser. Any other type, null included, goes to
				// the system browser with "-k".
				if (type == BradescoWebApplicationType.INTRANET) {
					BradescoExternalBrowser.getInstance(url, null, false, false, null).navigate(url);
				} else {
					BrowserExecutorFactory.getBrowserExecutor().openBrowserAt(url, "-k");
				}
			}
		};
	}
}
