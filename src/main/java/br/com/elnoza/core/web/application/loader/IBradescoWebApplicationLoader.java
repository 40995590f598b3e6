package br.com.elnoza.core.web.application.loader;

import br.com.elnoza.core.web.application.BradescoWebApplicationType;
import br.com.elnoza.core.web.application.IBradescoWebApplication;

import java.util.List;

/**
 * Reads the web applications the teller can open.
 */
public interface IBradescoWebApplicationLoader {

	List<IBradescoWebApplication> getApplicationList();

	/**
	 * A null type gives the applications of every type.
	 */
	List<IBradescoWebApplication> getApplicationListByType(BradescoWebApplicationType type);

	/** The address of the application of that name, or null. */
	String getApplicationURL(String nmCentroCusto);
}
