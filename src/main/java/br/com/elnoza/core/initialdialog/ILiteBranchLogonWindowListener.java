package br.com.elnoza.core.initialdialog;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Asked to show the logon when the desktop is ready.
 */
public interface ILiteBranchLogonWindowListener {

	/**
	 * The header line calls this with the desktop's data service node when the teller presses
	 * logon.
	 */
	void executeLogon(IDataServiceNode node);
}
