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
 * The host's accounting events reach the branch through this driver: each line "event,value" typed into its input
 * file (Settings/InputFile, read every half second while the driver is started) goes to the user-object session's
 * listener engine (processaNotificacao), which tells the listener classes mapped to the event.
 */
public class StandInAB2Driver extends StandInDriver implements IServerReqDriver {

	private final Map<String, String> adp = new HashMap<String, String>();

	private final List<String> pending = new ArrayList<String>();

	private volatile Thread hostEvents;

	public StandInAB2Driver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	@Override
	protected void startDriver() {
		super.startDriver();
		if (getInputFile() == null) {
			return;
		}
		hostEvents = new Thread(new Runnable() {
			public void run() {
				while (hostEvents == Thread.currentThread()) {
					try {
						for (String line = nextInput(); line != null; line = nextInput()) {
							if (line.length() > 0) {
								receiveHostEvent(line);
							}
						}
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					} catch (RuntimeException e) {
						getServiceProvider().getLogManager().write(StandInAB2Driver.this, 1, getName()
								+ ": erro no evento do host", e);
					}
				}
			}
		}, getName() + " eventos do host");
		hostEvents.setDaemon(true);
		hostEvents.start();
	}

	@Override
	protected void stopDriver() {
		final Thread thread = hostEvents;
		hostEvents = null;
		if (thread != null) {
			thread.interrupt();
		}
		super.stopDriver();
	}

	/** An accounting event from the host ("event,value"): to the listener engine of the user-object session. */
	private void receiveHostEvent(String line) {
		final int comma = line.indexOf(',');
		final String event = comma < 0 ? line : line.substring(0, comma);
		final String value = comma < 0 ? "" : line.substring(comma + 1);
		log(3, "evento do host " + event + "=" + value);
		getServiceProvider().getGestorObjetoSessao().getServiceListenerEngine().processaNotificacao(event, value);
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
