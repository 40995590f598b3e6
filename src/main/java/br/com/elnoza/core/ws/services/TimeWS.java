package br.com.elnoza.core.ws.services;

import br.com.elnoza.core.timemanager.TimeManager;

/**
 * The branch server's time service: its clock in milliseconds since the epoch, handed to the TimeManager.
 */
public class TimeWS implements IWebServiceClient {

	public String getServiceName() {
		return "time";
	}

	public void setResponse(String response) {
		// A body that isn't a whole number throws NumberFormatException, and the server time is
		// not set.
		TimeManager.getInstance().setServerTime(Long.parseLong(response));
	}
}
