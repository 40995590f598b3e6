/*
 * Mutable alert bean holding an alert's ID, title, owner, status, participants, parameters and its
 * task start, end and notification times. When the notification time is read before it is set, it
 * falls back to the start time. setNotificationAlert derives the notification time either from the
 * start time or from the current clock. getAlertId upper-cases the stored ID on every read, so the
 * ID must be set before it is read.
 */
package br.com.elnoza.branch.aq.alertmanager.bean.impl;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BasicAlertBean implements IAlert {

    private String alertStatus;
    private String alertId;
    private String alertTitle;
    private Map<String,Object> alertParameter;
    private List<IParticipantAlert> alertParticipants;
    private String alertUserId;
    private Date alertEndTaskTime;
    private Date alertStartTaskTime;
    private Date alertTimeNotify;
    /**
     * Minutes before the start time, recorded only by setNotificationAlert type 0; type 1 leaves
     * it unchanged.
     */
    private int alertNotifyRemider;

   @Override
    public Date getAlertTimeNotify() {
        // The fallback is stored, not just returned, so later reads keep this value even if the
        // start time changes afterwards; if the start time is also unset, null is returned.
        if(alertTimeNotify==null) {
                setAlertTimeNotify(alertStartTaskTime);   

        }
        return this.alertTimeNotify;
    }

     @Override
    public void setAlertTimeNotify(Date alertNotify) {
        this.alertTimeNotify = alertNotify;
    }

    @Override
    public Date getAlertEndTaskTime() {
        return alertEndTaskTime;
    }

    public void setAlertEndTaskTime(Date alertEndTime) {
        this.alertEndTaskTime = alertEndTime;
    }

    @Override
    public Date getAlertStartTaskTime() {
        return alertStartTaskTime;
    }

    /**
     * Define data-hora inicial para iniciar a execução da tarefa
     * @param alertStartTime
     */
    public void setAlertStartTaskTime(Date alertStartTime) {
        this.alertStartTaskTime = alertStartTime;
    }

    @Override
    public String getAlertId() {
        // Stored "ab12" reads as "AB12"; a null ID throws NullPointerException here.
        return alertId.toUpperCase();
    }

    /**
     * Define o ID do alerta
     * @param id
     */
    public void setAlertId(String id) {
        this.alertId = id;
    }

    /**
     * Retorna o parâmetro do alerta.
     * @return Map alertParam
     */
    public Map<String,Object> getAlertParameter() {
        return alertParameter;
    }

    public void setAlertParameter(Map<String,Object> parameter) {
        this.alertParameter = parameter;
    }

    @Override
    public List<IParticipantAlert> getAlertParticipants() {
        return alertParticipants;
    }

    @Override
    public void setAlertParticipants(List<IParticipantAlert> participants) {
        this.alertParticipants = participants;
    }

    @Override
    public String getAlertTitle() {
        return alertTitle;
    }

    /**
     * Define o titulo do alerta.
     * @param title
     */
    public void setAlertTitle(String title) {
        this.alertTitle = title;
    }

    @Override
    public String getAlertUserId() {
        return alertUserId;
    }

    /**
     * Indicar o próprio usuário (identificação dele)
     * @param userId
     */
    public void setAlertUserId(String userId) {
        this.alertUserId = userId;
    }

    /**
     * Retorna o status do alerta.
     * @return status
     */
    @Override
    public String getAlertStatus() {
        return alertStatus;
    }

    @Override
    public void setAlertStatus(String status) {
        this.alertStatus = status;
    }

    /**
     * Tipo 0: notifica qtdeMinutes antes do inicio da tarefa.
     * Tipo 1: notifica qtdeMinutes a partir de agora.
     */
    @Override
    public void setNotificationAlert(int qtdeMinutes, int typeNotification) {
        // The Calendar starts at the current instant: type 0 replaces it with the start time,
        // while type 1 offsets from now.
        Calendar calendar = Calendar.getInstance();
        if (typeNotification == 0) {
            setAlertNotifyRemider(qtdeMinutes);
            // Type 0 with start time 10:00 and qtdeMinutes 15 sets the notification time to 09:45.
            calendar.setTime(getAlertStartTaskTime());
            calendar.add(Calendar.MINUTE,-qtdeMinutes);
            setAlertTimeNotify(calendar.getTime());
        } else if (typeNotification == 1) {
            // Type 1 at 14:00 with qtdeMinutes 30 sets the notification time to 14:30; any other
            // type value leaves the bean unchanged.
            calendar.add(Calendar.MINUTE,qtdeMinutes);
            setAlertTimeNotify(calendar.getTime());
            }
    }

    public int getAlertNotifyRemider() {
        return this.alertNotifyRemider;
    }

    public void setAlertNotifyRemider(int notifyRemider) {
        this.alertNotifyRemider = notifyRemider;
    }

}
