package br.com.elnoza.wscore;

/**
 * The branch server's contingency-export web service at the location given.
 */
public class ContingencyExporterWSService {

	private final WSDLLocationWrapper location;

	public ContingencyExporterWSService(WSDLLocationWrapper location) {
		this.location = location;
	}

	public ContingencyExporterWS getContingencyExporterWSPort() {
		// A new port per call, using the endpoint the location gives at that time.
		return new ContingencyExporterWS(location.getEndpoint());
	}
}
