package br.com.elnoza.core.actionsengine.operationsfactory;

/**
 * The status of an operation as operations read it: available (0), unavailable (1), not configured (2).
 */
public enum OperationStatus {
	/**
	 * Codes are fixed per constant rather than taken from the ordinal, so reordering changes
	 * nothing.
	 */
	AVAILABLE(0), UNAVAILABLE(1), ABSENT(2);

	private final int code;

	private OperationStatus(int code) {
		this.code = code;
	}

	public static int getStatus(OperationStatus status) {
		return status.code;
	}
}
