package br.com.elnoza.core.aq.notifications;

/**
 * A modal pane over the desktop, shown (true) or removed (false).
 */
public class BradescoModalPaneNotification extends BradescoNotification {

	private final Boolean visible;

	public BradescoModalPaneNotification(Boolean visible) {
		this.visible = visible;
	}
}
