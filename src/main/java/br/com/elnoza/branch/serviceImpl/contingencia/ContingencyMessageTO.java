package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

import java.io.Serializable;

/**
 * A message stored while the host line is down: its id, the flow it replays, when it was stored, who authorized
 * its export and its state.
 */
public class ContingencyMessageTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String flowId;

	private long time;

	private String authorizer;

	private MessageStatus status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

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
