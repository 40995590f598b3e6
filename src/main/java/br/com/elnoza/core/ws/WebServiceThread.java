package br.com.elnoza.core.ws;

import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ws.services.IWebServiceClient;

/**
 * Calls a web service of the branch server on its own thread; a failure is logged.
 */
public class WebServiceThread implements Runnable {

	private final IWebServiceClient client;

	public WebServiceThread(IWebServiceClient client) {
		this.client = client;
	}

	public void run() {
		try {
			new WebService(client).execute();
		} catch (RuntimeException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
		}
	}
}
