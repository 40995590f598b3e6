/*
 * A notification telling whether a run of the operation manager started or ended. It uses one of
 * two values of its nested enum, fixed when the notification is built and read back unchanged.
 */
package br.com.elnoza.core.aq.notifications;

/**
 * A run of the operation manager started or ended.
 */
public class BradescoExecuteOperationManagerNotification extends BradescoNotification {

	public enum ExecuteOperationManagerStatus {
		EXECUTION_STARTED, EXECUTION_ENDED
	}

	private final ExecuteOperationManagerStatus status;

	public BradescoExecuteOperationManagerNotification(ExecuteOperationManagerStatus status) {
		this.status = status;
	}

	public ExecuteOperationManagerStatus getExecuteOperationManagerStatus() {
		return status;
	}
}
