package br.com.elnoza.core.aq.alertmanager.bean;

import java.util.Date;
import java.util.List;

/**
 * An alert (a task with a start and an end) of a user, with its participants, its status towards the server and
 * the time it is to be notified.
 */
public interface IAlert {

	String getAlertStatus();

	void setAlertStatus(String status);

	String getAlertId();

	List<IParticipantAlert> getAlertParticipants();

	void setAlertParticipants(List<IParticipantAlert> participants);

	String getAlertUserId();

	String getAlertTitle();

	Date getAlertStartTaskTime();

	Date getAlertEndTaskTime();

	/**
	 * For example, setNotificationAlert(15, 0) on a task starting at 10:00 aims at 09:45, and (15,
	 * 1) aims at 15 minutes from now.
	 */
	Date getAlertTimeNotify();

	void setAlertTimeNotify(Date alertNotify);

	/** Type 0: qtdeMinutes before the start of the task; type 1: qtdeMinutes from now. */
	void setNotificationAlert(int qtdeMinutes, int typeNotification);
}
