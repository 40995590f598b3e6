package br.com.elnoza.core.ws.services;

/**
 * A client of one of the branch server's web services: the service's path and what to do with its answer.
 */
public interface IWebServiceClient {

	/**
	 * The path after host:port, without a leading slash, which WebService adds.
	 */
	String getServiceName();

	/**
	 * Gets the trimmed body of a 200 answer.
	 */
	void setResponse(String response);
}
