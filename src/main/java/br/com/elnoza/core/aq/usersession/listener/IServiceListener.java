package br.com.elnoza.core.aq.usersession.listener;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;

/**
 * A functional listener (mapped to an event in the notification map): told the number of the event kept in the
 * user-object session.
 */
public interface IServiceListener {

	/**
	 * id is the number of the event kept in the user-object session, not the event's name.
	 */
	void processServiceNotification(Integer id, IEventsServiceProvider srvProvider, IDataServiceNode node);
}
