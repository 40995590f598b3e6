package br.com.elnoza.core.process.executor.browser;

/**
 * Opens addresses in the system's browser and closes the browsers it opened.
 */
public interface IBrowserExecutor {

	void openBrowserAt(String address, String args) throws Exception;

	/**
	 * Ends the browsers that openBrowserAt started.
	 */
	void closeAll() throws Exception;
}
