/*
 * Loads the drivers configuration through the service provider's configuration manager and builds
 * one driver per child element by reflection, through the named class's (DriverConfig)
 * constructor. Built drivers are kept by alias in file order. A driver that fails to build is
 * logged and skipped, while a null path or a file that loads as null stops construction with
 * DRV_001.
 */
package br.com.elnoza.core.aq.driver;

import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * Creates the drivers that the drivers settings file (BradescoDrivers.xml in the configuration folder) names, in
 * its order, each by its class through a (DriverConfig) constructor.
 */
public class DriverBuilder {

	/**
	 * A repeated alias replaces the earlier driver but keeps that alias's first position in
	 * iteration order.
	 */
	private final Map<String, IDriver> drivers = Collections.synchronizedMap(new LinkedHashMap<String, IDriver>());

	public DriverBuilder(IServiceProvider srvProvider) {
		final String path = srvProvider.getConfigurationManager().getDriverConfigurationPath();
		final Element root = path == null ? null : srvProvider.getConfigurationManager().loadDOMFile(new File(path));
		if (root == null) {
			throw new DriverNotResumableException("DRV_001", "Configura\u00e7\u00e3o de drivers n\u00e3o encontrada: "
					+ path);
		}
		for (Object child : root.getChildren()) {
			final DriverConfig config = new DriverConfig((Element) child);
			try {
				// An exception thrown inside the driver's constructor arrives wrapped in an
				// InvocationTargetException, so the log call below unwraps it to its cause.
				final IDriver driver = (IDriver) Class.forName(config.getClassName()).getConstructor(DriverConfig.class)
						.newInstance(config);
				drivers.put(config.getAlias(), driver);
			} catch (ReflectiveOperationException | RuntimeException e) {
				srvProvider.getLogManager().write(this, 1, "Erro ao criar o driver " + config.getAlias() + " ("
						+ config.getClassName() + ")", e.getCause() != null ? e.getCause() : e);
			}
		}
		srvProvider.getLogManager().write(this, 3, drivers.size() + " driver(s) criado(s) de " + path);
	}

	public Collection<IDriver> getDrivers() {
		// Both getters return live views backed by this map rather than copies.
		return drivers.values();
	}

	public Map<String, IDriver> getDriversMap() {
		return drivers;
	}

	/** The driver of that alias, or null. */
	public IDriver getDriver(String name) {
		return drivers.get(name);
	}
}
