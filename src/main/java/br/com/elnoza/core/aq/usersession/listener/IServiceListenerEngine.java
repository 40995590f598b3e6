package br.com.elnoza.core.aq.usersession.listener;

/**
 * Records an event in the user-object session and tells the listeners mapped to it.
 */
public interface IServiceListenerEngine {

	/**
	 * evtName picks the listeners through the notification map.
	 */
	void processaNotificacao(String evtName, String evtValue);
}
