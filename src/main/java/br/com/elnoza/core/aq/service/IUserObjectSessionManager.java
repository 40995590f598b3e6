package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.usersession.bean.IUserObjectSessionBean;
import br.com.elnoza.core.aq.usersession.listener.IServiceListenerEngine;

import java.util.List;

/**
 * The user-object session store: events kept by number for a while, and the functional listeners mapped to each
 * event.
 */
public interface IUserObjectSessionManager {

	/**
	 * Returns the number under which the event is kept, for getBeanObjetoSessaoUsuario.
	 */
	int addBeanObjetoSessaoUsuario(String userObjectType, String userObject);

	/**
	 * Takes a boxed Integer, so the id may be null.
	 */
	IUserObjectSessionBean getBeanObjetoSessaoUsuario(Integer id);

	List<String> getFunctionalMapping(String eventName);

	IServiceListenerEngine getServiceListenerEngine();
}
