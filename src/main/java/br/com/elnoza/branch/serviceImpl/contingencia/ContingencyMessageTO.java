package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

import java.io.Serializable;

/**
 * A message stored while the host line is down: who authorized its export and its state.
 */
public class ContingencyMessageTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String authorizer;

	private MessageStatus status;

	public String getAuthorizer() {
		return authorizer;
	}

	public void setAuthorizer(String authorizer) {
		this.authorizer = authorizer;
	}

	public MessageStatus getStatus() {
		return status;
	}

	public void setStatus(MessageStatus status) {
		this.status = status;
	}
}
