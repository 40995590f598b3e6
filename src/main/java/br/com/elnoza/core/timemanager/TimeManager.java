package br.com.elnoza.core.timemanager;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the difference between the branch server's clock and the workstation's, so that the date it gives is the
 * server's.
 */
public class TimeManager implements ITimeManager {

	private static TimeManager instance;

	/**
	 * Volatile because setServerTime and getDate may run on different threads.
	 */
	private volatile long offset;

	private TimeManager() {
	}

	public static synchronized TimeManager getInstance() {
		if (instance == null) {
			instance = new TimeManager();
		}
		return instance;
	}

	public void setServerTime(long serverTime) {
		// A server at 10 000 ms and a workstation at 9 400 ms give an offset of 600, which getDate
		// adds.
		offset = serverTime - System.currentTimeMillis();
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Hora do servidor: "
				+ new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(new Date(serverTime)) + " (diferen\u00e7a de "
				+ offset + " ms)");
	}

	public Date getDate() {
		// Until setServerTime is called the offset is 0, giving the workstation's own time.
		return new Date(System.currentTimeMillis() + offset);
	}
}
