package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.config.DriverConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the file access driver (the station's file lock service; none here). It keeps the grants per file
 * (node values file, idCaller, callerName): READ_ONLY is granted unless another caller writes the file, WRITE unless
 * another caller holds it at all, RELEASE drops the caller's grant. The node's result: 0 granted/released,
 * 1 refused (held by another), 2 nothing to release.
 */
public class StandInFileAccessDriver extends StandInDriver {

	private final Map<String, Map<Integer, String>> grants = new HashMap<String, Map<Integer, String>>();

	public StandInFileAccessDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected synchronized IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		final String file = node.getSimpleObject("file").getValue();
		final int caller = node.getSimpleObject("idCaller").getIntValue();
		Map<Integer, String> holders = grants.get(file);
		if (holders == null) {
			holders = new HashMap<Integer, String>();
			grants.put(file, holders);
		}
		int result = 0;
		if ("RELEASE".equals(action)) {
			result = holders.remove(caller) == null ? 2 : 0;
		} else if ("READ_ONLY".equals(action) || "WRITE".equals(action)) {
			for (Map.Entry<Integer, String> h : holders.entrySet()) {
				if (h.getKey() != caller && ("WRITE".equals(action) || "WRITE".equals(h.getValue()))) {
					result = 1;
				}
			}
			if (result == 0) {
				holders.put(caller, action);
			}
		} else {
			throw notSupported(action);
		}
		log(3, action + " " + file + " por " + node.getSimpleObject("callerName").getValue() + " -> " + result);
		node.addSimpleObject("result").setIntValue(result);
		return node;
	}
}
