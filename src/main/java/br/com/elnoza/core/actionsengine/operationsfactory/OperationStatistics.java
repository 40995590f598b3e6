package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Times a resource use: startRes opens a measurement and returns its number, endRes closes it and logs how long it
 * took.
 */
public final class OperationStatistics {

	private static final Map<Integer, Object[]> open = new HashMap<Integer, Object[]>();

	private static int counter;

	private OperationStatistics() {
	}

	public static synchronized int startRes(IDataServiceNode node, String resource, String type) {
		counter++;
		open.put(counter, new Object[] { type + " - " + resource, System.currentTimeMillis() });
		return counter;
	}

	public static void endRes(int control) {
		final Object[] started;
		synchronized (OperationStatistics.class) {
			started = open.remove(control);
		}
		if (started != null) {
			ServiceProvider.getInstance().getLogManager().write(OperationStatistics.class, 4,
					started[0] + ": " + (System.currentTimeMillis() - (Long) started[1]) + " ms");
		}
	}
}
