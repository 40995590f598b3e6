package br.com.elnoza.core.aq.alertmanager.listener;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.List;

/**
 * Told by the alert manager of the alerts that are due, of the shared alerts a participant accepted, and of a
 * failed call to the alert server.
 */
public interface IAlertListener {

	/**
	 * All alerts due at that moment arrive together in one list.
	 */
	void notify(List<IAlert> alerts, IServiceProvider srvProvider, IDataServiceNode node);

	/**
	 * Told of each participant who accepted another user's shared alert.
	 */
	void preSynch(IAlert alert, IParticipantAlert participant, IServiceProvider srvProvider, IDataServiceNode node);

	void synchServerError(IServiceProvider srvProvider, Exception e, String msg, String code);
}
