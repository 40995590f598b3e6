/*
 * Reads web applications from a properties resource named by the configuration manager. Each value
 * splits at its first ';' into a type and an address. Each call reads the file again, so one
 * loader holds no state. Listing maps every entry to an application of its name and type, and the
 * URL lookup trims the part after ';'.
 */
package br.com.elnoza.core.web.application.loader;

import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.web.application.BradescoWebApplicationType;
import br.com.elnoza.core.web.application.IBradescoWebApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The loaders of web applications. The default one reads the web applications' settings
 * (BradescoWebApplicationConfiguration.properties, on the classpath): "name=TYPE;address" per application.
 */
public final class BradescoWebApplicationLoaderFactory {

	public static final String DEFAULT_LOADER_TYPE = "properties";

	private BradescoWebApplicationLoaderFactory() {
	}

	public static IBradescoWebApplicationLoader getBradescoWebApplicationLoader(String type) {
		// Any type other than "properties", null included, throws IllegalArgumentException.
		if (!DEFAULT_LOADER_TYPE.equals(type)) {
			throw new IllegalArgumentException("Tipo de carregador desconhecido: " + type);
		}
		return new IBradescoWebApplicationLoader() {

			private Properties read() {
				final String file = ServiceProvider.getInstance().getConfigurationManager()
						.getWebApplicationConfPropertiesFileName();
				final Properties apps = new Properties();
				// The leading "/" resolves the name from the classpath root.
				try (InputStream in = BradescoWebApplicationLoaderFactory.class.getResourceAsStream("/" + file)) {
					// A missing resource yields empty settings without logging.
					if (in != null) {
						apps.load(in);
					}
				} catch (IOException e) {
					// On a read error, what was loaded so far is still returned.
					ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro lendo " + file, e);
				}
				return apps;
			}

			public List<IBradescoWebApplication> getApplicationList() {
				return getApplicationListByType(null);
			}

			public List<IBradescoWebApplication> getApplicationListByType(final BradescoWebApplicationType filter) {
				final List<IBradescoWebApplication> list = new ArrayList<IBradescoWebApplication>();
				final Properties apps = read();
				// stringPropertyNames is a set, so the list order is not defined.
				for (final String name : apps.stringPropertyNames()) {
					final BradescoWebApplicationType type = BradescoWebApplicationType
							.valueOf(apps.getProperty(name).split(";", 2)[0].trim());
					if (filter == null || filter == type) {
						list.add(new IBradescoWebApplication() {
							public BradescoWebApplicationType getTipoAplicativo() {
								return type;
							}

							public String getNmCentroCusto() {
								return name;
							}
						});
					}
				}
				return list;
			}

			public String getApplicationURL(String nmCentroCusto) {
				final String app = read().getProperty(nmCentroCusto);
				// For example, "INTERNET; addr " gives "addr".
				return app == null || app.indexOf(';') < 0 ? null : app.split(";", 2)[1].trim();
			}
		};
	}
}
