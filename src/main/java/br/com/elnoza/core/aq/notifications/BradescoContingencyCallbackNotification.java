package br.com.elnoza.core.aq.notifications;

/**
 * What a probe of the host line found: the line is up (true) or down (false).
 */
public class BradescoContingencyCallbackNotification extends BradescoNotification {

	/**
	 * Primitive, so a probe result is always true or false.
	 */
	private final boolean lineStatus;

	public BradescoContingencyCallbackNotification(boolean lineStatus) {
		this.lineStatus = lineStatus;
	}

	public boolean getLineStatus() {
		return lineStatus;
	}
}
