/*
 * Formats each log line as time, level name and source name, then prints it and appends it to a
 * file. Lines are queued in pending until the configuration that names the log folder exists. The
 * first write after that sets the file and flushes the whole queue, and every later write appends
 * just its own line. The file is opened and closed on each write.
 */
package br.com.elnoza.core.log;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Writes log lines to standard output and to the file branch.log in the log folder that the configuration names.
 * Lines written before the configuration exists are kept and go to the file once its folder is known.
 */
public class LogManager implements ILogManager {

	public static final String LOG_FILE = "branch.log";

	private static final String[] LEVELS = {"FATAL", "ERROR", "WARN", "INFO", "DEBUG"};

	private final ServiceProvider srvProvider;

	private final List<String> pending = new ArrayList<String>();

	private File logFile;

	public LogManager(ServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public void write(Object source, int level, String message) {
		write(source, level, message, null);
	}

	public void write(Object source, int level, Throwable t) {
		write(source, level, t == null ? null : t.toString(), t);
	}

	/** A line of the named log about an operation. */
	public void write(IOperation operation, String logName, int level, String message) {
		write(logName, level, "[" + operation + "] " + message);
	}

	/** This log writes every level, debug included. */
	public boolean isDebugEnable(Class<?> source) {
		return true;
	}

	public void write(Object source, int level, String message, Throwable t) {
		final StringBuilder line = new StringBuilder();
		line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ');
		// Levels 0 to 4 map to FATAL through DEBUG; any other number is written as is, so 7 gives
		// "7".
		line.append(level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level)).append(" [");
		line.append(sourceName(source)).append("] ").append(message);
		if (t != null) {
			line.append(System.lineSeparator()).append(StringUtils.getStackTraceAsString(t).trim());
		}
		append(line.toString());
	}

	private static String sourceName(Object source) {
		if (source instanceof Class) {
			return ((Class<?>) source).getSimpleName();
		}
		if (source instanceof String) {
			return (String) source;
		}
		// A Class gives its simple name, a String is used as given, null gives an empty name, and
		// any other object gives its class's simple name.
		return source == null ? "" : source.getClass().getSimpleName();
	}

	/**
	 * Synchronized so only one thread at a time changes the queue and the file, and lines keep
	 * their order.
	 */
	private synchronized void append(String line) {
		System.out.println(line);
		pending.add(line);
		if (logFile == null) {
			final IConfigurationManager config = srvProvider.getCreatedConfigurationManager();
			final String path = config == null ? null : config.getLogPath();
			if (path == null) {
				return;
			}
			logFile = new File(path, LOG_FILE);
		}
		// Opened in append mode with UTF-8, so earlier lines stay; the writer closes after each
		// call.
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
			for (String pendingLine : pending) {
				out.write(pendingLine);
				out.write(System.lineSeparator());
			}
			pending.clear();
		} catch (IOException e) {
			// On a write error the queued lines are dropped, not kept for the next call.
			pending.clear();
		}
	}
}
