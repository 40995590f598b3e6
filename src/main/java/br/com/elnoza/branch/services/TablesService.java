/*
 * Starts a background reader of the Vanguarda tables at initialization and again in the preparing
 * phase, each time only when the UseConvertVanguardaTables configuration key is true. Both methods
 * store the started thread in the shared static rvtThread, and preparing then blocks on join until
 * that thread ends, so the preparing phase does not return while a read is still running.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.core.readVanguardaTables.ReadVanguardaTablesThread;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreparingLifecycle;
import br.com.elnoza.core.systemservice.annotations.Singleton;

@Singleton
public class TablesService 
{

	/**
	 * Holds the most recently started reader thread; stays null until one of the two methods
	 * starts a thread.
	 */
	private static Thread rvtThread = null;

	@InitializationLifecycle
	public void init() 
	{
		if (!ServiceProvider.getInstance().getConfigurationManager().getBooleanKey("UseConvertVanguardaTables"))
		{
			log("UseConvertVanguardaTable setado como false em BradescoConfiguration.xml");
		} 
		else 
		{
			log("Iniciando startReadVanguardaTables da subida do Terminal Financeiro.");
			ReadVanguardaTablesThread rvt = new ReadVanguardaTablesThread();
			rvtThread = new Thread(rvt);
			rvtThread.setName("readVanguardaTables");
			rvtThread.start();
		}
	}

	@PreparingLifecycle(description = "Baixando Tabelas")
	public void preparing() 
	{
		if (!ServiceProvider.getInstance().getConfigurationManager().getBooleanKey("UseConvertVanguardaTables")) 
		{
			log("UseConvertVanguardaTable setado como false em BradescoConfiguration.xml");
		} 
		else 
		{
			log("Iniciando startReadVanguardaTables pos login do Terminal Financeiro.");
			ReadVanguardaTablesThread rvt = new ReadVanguardaTablesThread();
			// Replaces any thread stored by init, so the join below waits on this new run.
			rvtThread = new Thread(rvt);
			rvtThread.setName("readVanguardaTables");
			rvtThread.start();
		}

		if (rvtThread != null && rvtThread.isAlive()) 
		{
			try
			{
				log("Thread ReadVanguardaTable ainda em execução, aguardando finalização....");
				// Blocks the preparing call until the reader finishes; an interruption or any
				// other exception is only logged.
				rvtThread.join();
			}
			catch (Exception ex)
			{
				log("Erro na thread baixa tabelas.", ex);
			}
		}

	}


	private void log(String msg) {
		SystemService.getLogService().info(this, msg);
	}

	private void log(String msg, Exception ex) {
		SystemService.getLogService().error(this, msg, ex);
	}

}
