package br.com.elnoza.core.aq.notifications;

/**
 * The state of the line to the host, shown in the status line.
 */
public class BradescoLegacyHostLineNotification extends BradescoNotification {

	private final boolean online;

	private final int code;

	private final String description;

	/**
	 * The description is the text the status line shows for the line state.
	 */
	public BradescoLegacyHostLineNotification(boolean online, int code, String description) {
		this.online = online;
		this.code = code;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
