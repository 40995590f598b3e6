package br.com.elnoza.core.web.application.executor;

/**
 * Opens a web application by name.
 */
public interface IBradescoWebApplicationExecutor {

	/**
	 * Fails when the name has no address in the settings, or when the browser fails to open it.
	 */
	void openWebApplication(String nmCentroCusto) throws Exception;
}
