/*
 * Maps four named levels onto the log manager's numeric ones (error 1, warning 2, info 3, debug 4)
 * and holds no state besides that manager.
 */
package br.com.elnoza.core.systemservice.services;

import br.com.elnoza.core.aq.service.ILogManager;

/**
 * The log as the system services see it.
 */
public class LogService {

	private final ILogManager logManager;

	public LogService(ILogManager logManager) {
		this.logManager = logManager;
	}

	public void debug(Object source, String message) {
		logManager.write(source, 4, message);
	}

	public void info(Object source, String message) {
		logManager.write(source, 3, message);
	}

	public void warning(Object source, String message) {
		logManager.write(source, 2, message);
	}

	public void error(Object source, String message) {
		logManager.write(source, 1, message);
	}

	public void error(Object source, String message, Throwable t) {
		logManager.write(source, 1, message, t);
	}
}
