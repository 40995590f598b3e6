package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.driver.Driver;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * STAND-IN (no device here): base of the stand-in device drivers. What a device would read (a cheque, a card, a
 * password) is "typed into" the stand-in as lines of its input file (Settings/InputFile in BradescoDrivers.xml,
 * relative to the run folder): each reading takes the first line and removes it, like a document leaving the feeder.
 */
public abstract class StandInDriver extends Driver {

	protected StandInDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected void startDriver() {
		log(3, "stand-in iniciado" + (getInputFile() == null ? "" : " (entrada: " + getInputFile() + ")"));
	}

	protected void openDriver(IDataServiceNode node) {
		log(3, "stand-in aberto");
	}

	protected void closeDriver() {
		log(3, "stand-in fechado");
	}

	protected void stopDriver() {
		log(3, "stand-in parado");
	}

	protected void log(int level, String text) {
		getServiceProvider().getLogManager().write(this, level, getName() + ": " + text);
	}

	protected File getInputFile() {
		final String name = getDriverConfigAttribute().getCfgProperty("Settings", "InputFile");
		return name == null ? null : new File(name);
	}

	/** Takes the first line of the input file (removing it), or null when there is none. */
	protected synchronized String nextInput() {
		final File file = getInputFile();
		try {
			if (file == null || !file.exists()) {
				return null;
			}
			final List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			if (lines.isEmpty()) {
				return null;
			}
			final String line = lines.remove(0).trim();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
			log(4, "entrada lida: " + line);
			return line;
		} catch (IOException e) {
			throw new ActionNotResumableException("STUB_001", "Erro lendo " + file + ": " + e.getMessage());
		}
	}

	/** The value of key in the node's container IN, or null. */
	protected static String in(IDataServiceNode node, String key) {
		final IContainerObject in = node.getContainerObject("IN");
		final ISimpleObject value = in == null ? null : in.getSimpleObject(key);
		return value == null ? null : value.getValue();
	}

	/** The node's container OUT, made when missing. */
	protected static IContainerObject out(IDataServiceNode node) {
		return node.addContainerObject("OUT");
	}

	protected ActionNotResumableException notSupported(String action) {
		return new ActionNotResumableException("STUB_002", "A\u00e7\u00e3o " + action + " n\u00e3o existe no stand-in "
				+ getName());
	}
}
