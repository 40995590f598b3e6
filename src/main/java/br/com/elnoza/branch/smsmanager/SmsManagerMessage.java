/*
 * Server-side RMI object whose execCdUpdate launches an external update script and then closes the
 * application. Constructing it exports it through UnicastRemoteObject, so a caller such as
 * ExecSmsManager can reach it once it is bound in a registry.
 */
package br.com.elnoza.branch.smsmanager;

import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.smsmanager.ISmsManagerMessage;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SmsManagerMessage extends UnicastRemoteObject implements ISmsManagerMessage {
	private static final String StartMethod = "=========== Iniciando m\u00e9todo execCdUpdate ===========";
	
	private static final String FinishMethod = "=========== M\u00e9todo execCdUpdate executado com sucesso ===========";
	
	private static final String ErrorMethod = "Erro ao executar execCdUpdate";
	
	private final ILogManager logger = ServiceProvider.getInstance().getLogManager();

	public SmsManagerMessage() throws RemoteException {
		super();
	}

	/**
	 * The steps run in this order: the shutdown flag is cleared and the script is started before
	 * exitApplication runs. exec does not wait for the script to finish, so the application can
	 * close while the script is still running.
	 */
	public void execCdUpdate() throws RemoteException, IOException {

		try {
			logger.write(this, 3,
					StartMethod);
			final IServiceProvider srvProvider = ServiceProvider.getInstance();
			
			srvProvider.getConfigurationManager().setShutDownComputerWhenClose(false);
			
			
			// The script path is relative, so it resolves against the JVM's working directory. The
			// environment code from the environment manager is passed after -a.
			Runtime.getRuntime().exec("../../tf_auto_update.bat -a "
								 + srvProvider.getEnvironmentManager().getCodAmbiente()
								 + " -p TerminalFinanceiro --sms-command");
			
			logger.write(this, 3,
					FinishMethod);
			
			srvProvider.getSystemStartup().exitApplication();
		} catch (IOException ex) {
			logger.write(this,
					1, ErrorMethod, ex);
		}
	}
}
