/*
 * Builds the address of one branch-server service from the environment's branch server name, the
 * configured WebServicePort and the client's service name. It fetches that address with a plain
 * GET and passes the trimmed UTF-8 body to the client. A non-200 status or an I/O failure becomes
 * an unchecked BradescoBranchException, and the client then gets no response.
 */
package br.com.elnoza.core.ws;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ws.services.IWebServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls a web service of the branch server (the BranchServerName, port WebServicePort) over HTTP and hands the
 * answer to its client.
 */
public class WebService {

	private final IWebServiceClient client;

	public WebService(IWebServiceClient client) {
		this.client = client;
	}

	public void execute() {
		final IServiceProvider sp = ServiceProvider.getInstance();
		// For example, server srv01, port 8080 and service time give srv01:8080/time after the
		// http prefix.
		final String url = "http://" + sp.getEnvironmentManager().getBranchServerName() + ":"
				+ sp.getConfigurationManager().getKey("WebServicePort") + "/" + client.getServiceName();
		try {
			final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new BradescoBranchException("Web service " + url + " respondeu " + conn.getResponseCode());
				}
				try (InputStream in = conn.getInputStream()) {
					final String response = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
					sp.getLogManager().write(this, 4, url + " -> " + response);
					client.setResponse(response);
				}
			} finally {
				// Sits in the finally block, so the connection is released on every path, the
				// non-200 throw included.
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new BradescoBranchException("Erro ao chamar o web service " + url, e);
		}
	}
}
