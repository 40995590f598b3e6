/*
 * Records each notification it gets as "type=object" from the session bean whose id it is handed,
 * in a static list that the host event test clears and polls.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.aq.usersession.listener.IServiceListener;
import br.com.elnoza.core.beans.BasicObjectUserSessionBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

/** A functional listener as a project provides one: keeps the event values it is told of. */
public class RecordingServiceListener implements IServiceListener {

	/**
	 * Static, so a test can read it without holding the listener instance.
	 */
	static final List<String> received = new ArrayList<String>();

	public void processServiceNotification(Integer id, IEventsServiceProvider srvProvider, IDataServiceNode node) {
		// The id names a bean kept by the session object manager; for the host event it gives the
		// entry CONTABIL=150,00.
		final BasicObjectUserSessionBean bean = (BasicObjectUserSessionBean) ServiceProvider.getInstance()
				.getGestorObjetoSessao().getBeanObjetoSessaoUsuario(id);
		received.add(bean.getUserObjectType() + "=" + bean.getUserObject());
	}
}
