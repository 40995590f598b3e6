package br.com.elnoza.core.aq.notifications;

/**
 * The band telling the station is connecting to the host again, shown (true) or removed (false).
 */
public class BradescoConnectingStatusNotification extends BradescoNotification {

	private final Boolean connecting;

	public BradescoConnectingStatusNotification(Boolean connecting) {
		this.connecting = connecting;
	}
}
