/*
 * Runs the TimeWS web service once, synchronously, at initialization, and after logon starts it
 * again on a separate named thread through WebServiceThread.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;
import br.com.elnoza.core.ws.WebService;
import br.com.elnoza.core.ws.WebServiceThread;
import br.com.elnoza.core.ws.services.TimeWS;

public class TimeService
{

	private static Thread stThread;
	
	@InitializationLifecycle
	public void init() 
	{
		log("Iniciando TimeWebService.");
		WebService ws = new WebService(new TimeWS());
		// Runs on the caller's thread, so initialization waits for it to return.
		ws.execute();
	}

	@PosLogonLifecycle
	public void posLogin() 
	{
		log("Iniciando TimeWebService Thread.");
		// Each call replaces the static reference with a new thread.
		stThread = new Thread(new WebServiceThread(new TimeWS()));
		stThread.setName("TimeWebServiceThread");
		stThread.start();
	}

	private void log(String msg) 
	{
		SystemService.getLogService().info(this, msg);
	}
	
}
