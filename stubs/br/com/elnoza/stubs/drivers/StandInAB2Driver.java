package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IServerReqDriver;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the AB2 host program (Vanguarda; none here) and its request driver. It keeps the ADP variables
 * (setADPVariable IN/adpName + IN/adpValue; getADPVariable gives OUT/adpValue); an activity (any other action) is
 * recorded as the ADP variable "atividade" (its name) plus its IN values. Menu and accounting events are queued as
 * &lt;NOTIFY&gt;event,value&lt;/NOTIFY&gt; (an accounting event also sets the ADP variable of its name and answers
 * its number in the queue); sendXMLCCXNotif writes the queue to Settings/NotifyFile and empties it.
 */
public class StandInAB2Driver extends StandInDriver implements IServerReqDriver {

	private final Map<String, String> adp = new HashMap<String, String>();

	private final List<String> pending = new ArrayList<String>();

	public StandInAB2Driver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected synchronized IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		if ("setADPVariable".equals(action)) {
			adp.put(in(node, "adpName"), in(node, "adpValue"));
		} else if ("getADPVariable".equals(action)) {
			final String value = adp.get(in(node, "adpName"));
			if (value != null) {
				out(node).addSimpleObject("adpValue", value);
			}
		} else if (!"waitEndAB2Activity".equals(action)) {
			adp.put("atividade", action);
			if (node.getContainerObject("IN") != null) {
				for (Object o : node.getContainerObject("IN").getAllDataObjects()) {
					final String key = ((br.com.elnoza.core.aq.dataservice.ISimpleObject) o).getKey();
					adp.put(key, in(node, key));
				}
			}
		}
		log(4, action + " " + adp);
		return node;
	}

	public synchronized void menusAB2notify(String command, String value) {
		pending.add("<NOTIFY>" + command + "," + value + "</NOTIFY>");
	}

	public synchronized String contabilAB2notify(String eventName, String eventValue) {
		adp.put(eventName, eventValue);
		pending.add("<NOTIFY>" + eventName + "," + eventValue + "</NOTIFY>");
		return String.valueOf(pending.size());
	}

	public synchronized void sendXMLCCXNotif() {
		final String file = getDriverConfigAttribute().getCfgProperty("Settings", "NotifyFile");
		try {
			Files.write(Paths.get(file), ("<CCX>" + String.join("", pending) + "</CCX>\n").getBytes(
					StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ActionNotResumableException("STUB_003", "Erro gravando " + file + ": " + e.getMessage());
		}
		pending.clear();
	}
}
