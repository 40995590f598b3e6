package br.com.elnoza.core.aq.driver;

/**
 * The driver of the requests to the AB2 host program (menus, accounting events).
 */
public interface IServerReqDriver extends IDriver {

	/** Sends a menu event (command, value) to the host program. */
	void menusAB2notify(String command, String value);

	/** Sends an accounting event to the host program and returns its answer. */
	String contabilAB2notify(String eventName, String eventValue);

	/** Sends the pending notifications as XML. */
	void sendXMLCCXNotif();
}
