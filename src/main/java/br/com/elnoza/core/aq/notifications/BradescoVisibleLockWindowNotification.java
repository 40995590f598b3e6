package br.com.elnoza.core.aq.notifications;

/**
 * The workstation lock window, shown (true) or removed (false).
 */
public class BradescoVisibleLockWindowNotification extends BradescoNotification {

	private final Boolean visible;

	public BradescoVisibleLockWindowNotification(Boolean visible) {
		this.visible = visible;
	}

	/**
	 * Boxed Boolean; unboxing it in a condition throws when it is null.
	 */
	public Boolean getVisible() {
		return visible;
	}
}
