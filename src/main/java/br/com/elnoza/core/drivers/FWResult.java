package br.com.elnoza.core.drivers;

/**
 * What the FW driver answers for a call: its return code (0 done, 1 more pages, others errors).
 */
public class FWResult {

	private final int returnCode;

	/**
	 * Any int is accepted. Only 0 and 1 mean success.
	 */
	public FWResult(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
