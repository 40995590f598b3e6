/*
 * Reports alert events through the service provider's log and observer managers. Each due alert is
 * logged on its own at level 3, and all of them are summed up in one desktop message. A
 * participant's acceptance is logged only. Server errors are logged at level 1 and their message
 * is shown.
 */
package br.com.elnoza.core.alertmanager;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.List;

/**
 * The logged user's alert listener: due alerts and alert server errors go to the log and to the desktop's
 * message line; a participant's accepted shared alert goes to the log.
 */
public class AlertListener implements IAlertListener {

	public void notify(List<IAlert> alerts, IServiceProvider srvProvider, IDataServiceNode node) {
		// The titles are joined with "; " (the separator is skipped before the first one), so
		// alerts titled "A" and "B" give the single message "Alerta: A; B".
		final StringBuilder titles = new StringBuilder();
		for (IAlert alert : alerts) {
			titles.append(titles.length() == 0 ? "" : "; ").append(alert.getAlertTitle());
			srvProvider.getLogManager().write(this, 3, "Alerta " + alert.getAlertId() + ": " + alert.getAlertTitle());
		}
		// One notification is sent per call, after the loop; an empty list still sends it, with
		// nothing after the prefix.
		srvProvider.getObserverManager().throwNotification(new BradescoMessageNotification("Alerta: " + titles));
	}

	public void preSynch(IAlert alert, IParticipantAlert participant, IServiceProvider srvProvider,
			IDataServiceNode node) {
		srvProvider.getLogManager().write(this, 3, "Alerta " + alert.getAlertId() + " de " + alert.getAlertUserId()
				+ " aceito por " + participant.getParticipantId());
	}

	public void synchServerError(IServiceProvider srvProvider, Exception e, String msg, String code) {
		// The log line puts the error code first, then the text and the exception's message, so
		// "E1", "Falha" and an exception with message "timeout" give "E1 Falha: timeout".
		srvProvider.getLogManager().write(this, 1, code + " " + msg + ": " + e.getMessage());
		srvProvider.getObserverManager().throwNotification(new BradescoMessageNotification(msg));
	}
}
