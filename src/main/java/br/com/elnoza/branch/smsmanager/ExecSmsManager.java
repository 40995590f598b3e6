/*
 * Client launcher that asks a running SmsManager RMI service to run execCdUpdate. main first looks
 * the service up through getSmsManagerStub, then makes a second, independent lookup through the
 * default registry on the local host. Both attempts run in turn, and any exception from either is
 * silently swallowed.
 */
package br.com.elnoza.branch.smsmanager;

import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.smsmanager.ISmsManagerMessage;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class ExecSmsManager {
	private static final String SmsManagerNull = "smsManagerMessage NULL";
	
	private static final String SmsMenagerExc = "SmsManager exception:";
	
	private static final String execCdUpdateMsg = "execCdUpdate sendo executado:";
	
	private static final ILogManager logger = ServiceProvider.getInstance().getLogManager();
	
	public static void main(String[] args) {
		
		// Exceptions from the lookup or the remote call are ignored so that the second attempt
		// below still runs.
		try {
			final ISmsManagerMessage smsManagerMessage = 
				ExecSmsManager.getSmsManagerStub();
			
			if (smsManagerMessage != null) {
				smsManagerMessage.execCdUpdate();
			}
		} catch (Exception e) {
		}
		
		SmsManagerMessage stub = null;
		
		// Second attempt through the default RMI registry
		try {
			stub = (SmsManagerMessage)Naming.lookup(
			"//127.0.0.1/SmsManager");
			
			stub.execCdUpdate();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Looks up the name SmsManager in the registry on port 5006 of the local host and casts the
	 * result to the shared interface. Every exception is rethrown unchanged, so callers see the
	 * original RemoteException, NotBoundException or cast failure.
	 */
	public static ISmsManagerMessage getSmsManagerStub() throws RemoteException,
	Exception {
		
		ISmsManagerMessage accessRemote;
		try {
			final Registry registry = LocateRegistry.getRegistry(5006);
			
			final Remote lookup = registry.lookup("SmsManager");
			
			accessRemote = (ISmsManagerMessage)lookup;
		} catch (RemoteException remoteException) {
			throw remoteException;
		} catch (NotBoundException notBoundException) {
			throw notBoundException;
		} catch (Exception exception) {
			throw exception;
		}
		return accessRemote;
	}
}
