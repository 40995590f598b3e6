package br.com.elnoza.core.aq.browser;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The addresses of the browsers' servers: the browser settings (BradescoBrowserURL.properties, on the classpath),
 * "ipId_environment=host[:port]".
 */
public final class BradescoBrowserUtils {

	private BradescoBrowserUtils() {
	}

	/** The address kept under that id, or null. */
	public static String getBrowserURLValue(String id) {
		// The settings are read again on every call; nothing is kept between calls.
		final String file = ServiceProvider.getInstance().getConfigurationManager().getBrowserURLConfiguration();
		final Properties urls = new Properties();
		try (InputStream in = BradescoBrowserUtils.class.getResourceAsStream("/" + file)) {
			// A missing resource leaves the settings empty, so every id gives null. A read error
			// is logged, and ids not yet loaded also give null.
			if (in != null) {
				urls.load(in);
			}
		} catch (IOException e) {
			ServiceProvider.getInstance().getLogManager().write(BradescoBrowserUtils.class, 1, "Erro lendo " + file, e);
		}
		return urls.getProperty(id);
	}
}
