package br.com.elnoza.core.web.application;

/**
 * A web application the teller can open: its type and its name (the cost centre's).
 */
public interface IBradescoWebApplication {

	BradescoWebApplicationType getTipoAplicativo();

	/**
	 * The key of the application in the web applications' settings.
	 */
	String getNmCentroCusto();
}
