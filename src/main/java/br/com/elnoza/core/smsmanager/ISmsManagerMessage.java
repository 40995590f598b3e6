package br.com.elnoza.core.smsmanager;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote command that the software-distribution agent sends to this workstation.
 */
public interface ISmsManagerMessage extends Remote {

	/**
	 * Called through RMI, so the remote method must declare RemoteException.
	 */
	void execCdUpdate() throws RemoteException, IOException;
}
