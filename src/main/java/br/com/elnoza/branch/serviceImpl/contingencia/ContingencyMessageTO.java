package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

import java.io.Serializable;

/**
 * A transaction stored while the host line is down (written to disk, sent to the host when the line comes back):
 * its flow and data node, its id and the id of the transaction it depends on, when and where it was made and by
 * whom, its state, what the host answered and who authorized its export.
 */
public class ContingencyMessageTO implements Serializable {

	/**
	 * Kept fixed so that instances serialized before a field change can still be read back.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Id of the transaction this one depends on, as opposed to id, which is its own.
	 */
	private String fatherId;

	private String flowId;

	private IDataServiceNode node;

	private long time;

	private String trmNumber;

	private String operator;

	private String nat;

	private String operationName;

	private String description;

	private String authorizer;

	private MessageStatus status;

	/**
	 * errorCod and errorDescription hold the host's answer to this message.
	 */
	private String errorCod;

	private String errorDescription;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFatherId() {
		return fatherId;
	}

	public void setFatherId(String fatherId) {
		this.fatherId = fatherId;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public IDataServiceNode getNode() {
		return node;
	}

	public void setNode(IDataServiceNode node) {
		this.node = node;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTrmNumber(String trmNumber) {
		this.trmNumber = trmNumber;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setNat(String nat) {
		this.nat = nat;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setErrorCod(String errorCod) {
		this.errorCod = errorCod;
	}

	public void setErrorDescripton(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
