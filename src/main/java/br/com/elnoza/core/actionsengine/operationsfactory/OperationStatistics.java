package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Time taken by the resources (actions, services) the operations use: startRes opens a measurement and returns its
 * handle, endRes closes it and writes the time to the log.
 */
public final class OperationStatistics {

	private static final Map<Integer, Object[]> OPEN = new HashMap<Integer, Object[]>();

	private static int next;

	private OperationStatistics() {
	}

	public static synchronized int startRes(IDataServiceNode node, String name, String category) {
		final int control = ++next;
		OPEN.put(control, new Object[] {category + "." + name, System.currentTimeMillis()});
		return control;
	}

	public static void endRes(int control) {
		final Object[] res;
		synchronized (OperationStatistics.class) {
			res = OPEN.remove(control);
		}
		if (res != null) {
			ServiceProvider.getInstance().getLogManager().write(OperationStatistics.class, 4, "Estat\u00edstica "
					+ res[0] + ": " + (System.currentTimeMillis() - (Long) res[1]) + " ms");
		}
	}
}
