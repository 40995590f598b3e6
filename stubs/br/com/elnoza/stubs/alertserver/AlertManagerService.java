package br.com.elnoza.stubs.alertserver;

import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the branch server's alert web service (served by AlertServer): the operations WSUtils calls, on the
 * alerts kept in memory by id. An owner gets back his alerts with status "sync", a participant the alerts he takes
 * part in with status "participant"; consuming removes the alert (by its owner) or the participant from it.
 * (No string concatenation or lambdas here: Axis reads this class's bytecode for the parameter names, and its
 * reader knows only the constant pool entries of old class files.)
 */
public class AlertManagerService {

	private final Map<String, BasicAlertBean> alerts = new LinkedHashMap<String, BasicAlertBean>();

	/** insert, update (replaces the stored alert) or remove. */
	public synchronized void alertManager(BasicAlertBean bean, String newParticipant, String operation) {
		log(new StringBuilder("alertManager ").append(operation).append(' ').append(bean.getAlertId()).append(" de ")
				.append(bean.getAlertUserId()));
		if ("remove".equals(operation)) {
			alerts.remove(bean.getAlertId());
		} else if ("insert".equals(operation) || "update".equals(operation)) {
			alerts.put(bean.getAlertId(), bean);
		} else {
			throw new IllegalArgumentException("Opera\u00e7\u00e3o desconhecida: ".concat(operation));
		}
	}

	public synchronized BasicAlertBean[] getAllAlerts() {
		final List<BasicAlertBean> list = new ArrayList<BasicAlertBean>();
		for (BasicAlertBean bean : alerts.values()) {
			list.add(copy(bean, "sync"));
		}
		return list.toArray(new BasicAlertBean[list.size()]);
	}

	public synchronized BasicAlertBean[] getAlertsByUserId(String userId) {
		final List<BasicAlertBean> list = new ArrayList<BasicAlertBean>();
		for (BasicAlertBean bean : alerts.values()) {
			if (bean.getAlertUserId().equalsIgnoreCase(userId)) {
				list.add(copy(bean, "sync"));
			} else if (participant(bean, userId) != null) {
				list.add(copy(bean, "participant"));
			}
		}
		return list.toArray(new BasicAlertBean[list.size()]);
	}

	public synchronized BasicAlertBean getAlertsById(String alertId) {
		final BasicAlertBean bean = alerts.get(alertId.toUpperCase());
		return bean == null ? null : copy(bean, "sync");
	}

	public synchronized void consumeAlert(String userId, String alertId) {
		log(new StringBuilder("consumeAlert ").append(alertId).append(" por ").append(userId));
		final BasicAlertBean bean = alerts.get(alertId.toUpperCase());
		if (bean == null) {
			return;
		}
		if (bean.getAlertUserId().equalsIgnoreCase(userId)) {
			alerts.remove(bean.getAlertId());
		} else {
			bean.getAlertParticipants().remove(participant(bean, userId));
		}
	}

	private static void log(StringBuilder line) {
		System.out.println(line);
	}

	private static IParticipantAlert participant(BasicAlertBean bean, String userId) {
		if (bean.getAlertParticipants() != null) {
			for (Iterator<IParticipantAlert> i = bean.getAlertParticipants().iterator(); i.hasNext();) {
				final IParticipantAlert p = i.next();
				if (p.getParticipantId().equalsIgnoreCase(userId.trim())) {
					return p;
				}
			}
		}
		return null;
	}

	/** What goes back: the stored alert with the status for this user. */
	private static BasicAlertBean copy(BasicAlertBean bean, String status) {
		final BasicAlertBean c = new BasicAlertBean();
		c.setAlertId(bean.getAlertId());
		c.setAlertTitle(bean.getAlertTitle());
		c.setAlertUserId(bean.getAlertUserId());
		c.setAlertStartTaskTime(bean.getAlertStartTaskTime());
		c.setAlertEndTaskTime(bean.getAlertEndTaskTime());
		c.setAlertTimeNotify(bean.getAlertTimeNotify());
		c.setAlertNotifyRemider(bean.getAlertNotifyRemider());
		c.setAlertParameter(bean.getAlertParameter());
		c.setAlertParticipants(bean.getAlertParticipants() == null ? new ArrayList<IParticipantAlert>()
				: new ArrayList<IParticipantAlert>(bean.getAlertParticipants()));
		c.setAlertStatus(status);
		return c;
	}
}
