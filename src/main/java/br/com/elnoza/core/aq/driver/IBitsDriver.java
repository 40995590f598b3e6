package br.com.elnoza.core.aq.driver;

import br.com.elnoza.core.aq.context.IContext;

import java.util.Map;

/**
 * The background file transfer (BITS) driver; results go to the context container BITS-OUTPUT.
 */
public interface IBitsDriver extends IDriver {

	/**
	 * Returns nothing; read the results from the context afterwards.
	 */
	void execute(String action, IContext context, Map<String, String> params);
}
