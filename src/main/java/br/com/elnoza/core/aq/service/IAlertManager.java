package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;

import java.util.List;

/**
 * The alerts and reminders of the logged user, kept in step with the branch server's alert service.
 */
public interface IAlertManager {

	/**
	 * Starts the manager for the user, with the listener and the alerts already known. finish ends
	 * it.
	 */
	void init(String userId, IAlertListener listener, List<IAlert> alertList);

	void finish();

	int createAlert(IAlert alert);

	int updateAlert(IAlert alert);

	int consumeAlert(IAlert alert);

	List<IAlert> getAlertsForDisplay();

	/**
	 * Looks up one alert of the logged user by its id.
	 */
	IAlert getAlert(String alertId);
}
