package br.com.elnoza.wscore;

/**
 * Where the branch server's contingency-export web service is: its host and port.
 */
public class WSDLLocationWrapper {

	public static final String SERVICE_PATH = "/ContingencyExporterWS";

	private final String host;

	private final String port;

	public WSDLLocationWrapper(String host, String port) {
		this.host = host;
		this.port = port;
	}

	/** The address the service answers at. */
	public String getEndpoint() {
		return "http://" + host + ":" + port + SERVICE_PATH;
	}
}
