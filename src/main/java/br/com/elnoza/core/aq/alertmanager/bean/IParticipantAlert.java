package br.com.elnoza.core.aq.alertmanager.bean;

/**
 * A user who takes part in another user's alert.
 */
public interface IParticipantAlert {

	String getParticipantId();

	/**
	 * A boxed Boolean; unboxing it fails when it is null.
	 */
	Boolean getHasAcceptedAlert();
}
