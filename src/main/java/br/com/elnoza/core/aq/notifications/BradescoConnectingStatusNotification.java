package br.com.elnoza.core.aq.notifications;

/**
 * Tells whether the station is busy talking to the host or the branch server (synchronising or exporting the
 * contingency messages).
 */
public class BradescoConnectingStatusNotification extends BradescoNotification {

	/**
	 * Boxed, so it may be null. Unboxing getConnecting then throws a NullPointerException.
	 */
	private final Boolean connecting;

	public BradescoConnectingStatusNotification(Boolean connecting) {
		this.connecting = connecting;
	}

	public Boolean getConnecting() {
		return connecting;
	}
}
