package br.com.elnoza.branch.util;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.IOException;

/**
 * Powers the workstation off or restarts it through the operating system's shutdown command.
 */
public final class SystemOS {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final SystemOS os = new SystemOS();

	private SystemOS() {
	}

	public void shutdown() {
		// /t 0 means no delay.
		exec("shutdown", "/s", "/t", "0");
	}

	/** Restarts after the configured RestartDelay, in seconds (0 when not set). */
	public void restart() {
		final IConfigurationManager config = ServiceProvider.getInstance().getConfigurationManager();
		final String delay = config == null ? null : config.restartDelay();
		// A missing or blank delay becomes 0. Any other text is passed trimmed and is not checked
		// as a number.
		exec("shutdown", "/r", "/t", delay == null || delay.trim().length() == 0 ? "0" : delay.trim());
	}

	private void exec(String... command) {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Executando " + String.join(" ", command));
		try {
			// The command's output goes to this process's console, and the call waits for the
			// command to return.
			new ProcessBuilder(command).inheritIO().start().waitFor();
		} catch (IOException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro ao executar " + command[0], e);
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
