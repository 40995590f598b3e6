/*
 * Contract of the alert web-service client: insert, update and remove push an alert change to the
 * server, and the getters fetch alerts from it; WSService implements it.
 */
package br.com.elnoza.branch.aq.alertmanager.ws.service;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;

import java.util.List;

public interface IWSService {

	public void insert(IAlert bean)  throws Exception;

	public void update(IAlert bean,String newParticipant)  throws Exception;

	public void remove(IAlert bean)  throws Exception;

	public List<IAlert> getAllAlerts()  throws Exception;

	public List<IAlert> getAlertsByUserId(String userId) throws Exception;

	public IAlert getAlertsById(String AlertId) throws Exception;

}
