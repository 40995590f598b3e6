/*
 * Mutable participant bean with an ID, display name, parameter map and an acceptance flag that
 * starts as true. getParticipantId normalises the stored ID by upper-casing and trimming it on
 * each read, so comparisons against it see that form.
 */
package br.com.elnoza.branch.aq.alertmanager.bean.impl;

import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;

import java.util.Map;

public class BasicParticipantBean implements IParticipantAlert {

    
    private String participantId;
    private String participantName;
    private Map<String,Object> participantParameter;
    /**
     * Starts as true, so a participant counts as accepted unless set otherwise.
     */
    private Boolean hasAcceptedAlert = true;

    @Override
    public Boolean getHasAcceptedAlert() {
        return hasAcceptedAlert;
    }

    public void setHasAcceptedAlert(Boolean acceptedAlert) {
        this.hasAcceptedAlert = acceptedAlert;
    }
    
    @Override
    public String getParticipantId() {
        // For example " ab1 " reads as "AB1"; a null ID throws NullPointerException.
        return participantId.toUpperCase().trim();
    }

    /**
     * Define o ID do usuário participante
     * @param id
     */
    public void setParticipantId(String id) {
        this.participantId = id;
    }

    public String getParticipantName() {
        return participantName;
    }

    /**
     * Define o nome do usuário participante.
     * @param pName
     */
    public void setParticipantName(String pName) {
        this.participantName = pName;
    }

    public Map<String,Object> getParticipantParameter() {
        return participantParameter;
    }

    public void setParticipantParameter(
            Map<String,Object> pParameter) {
        this.participantParameter = pParameter;
    }
}
