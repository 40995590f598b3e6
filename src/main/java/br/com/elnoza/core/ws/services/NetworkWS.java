package br.com.elnoza.core.ws.services;

/**
 * The branch server's network service: the gateway of the branch network.
 */
public class NetworkWS implements IWebServiceClient {

	private String gateway;

	public String getServiceName() {
		return "network/gateway";
	}

	public void setResponse(String response) {
		// Kept as the server sent it, trimmed.
		this.gateway = response;
	}

	/**
	 * null until a call has set it.
	 */
	public String getGateway() {
		return gateway;
	}
}
