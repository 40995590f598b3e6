package br.com.elnoza.core.aq.notifications;

/**
 * The contingency was turned on (true) or off (false); the desktop shows the offline state while it is on.
 */
public class BradescoContingencyStatusNotification extends BradescoNotification {

	/**
	 * Boxed, so it may be null, which is neither on nor off.
	 */
	private final Boolean contingency;

	private final Boolean banner;

	public BradescoContingencyStatusNotification(Boolean contingency, Boolean banner) {
		this.contingency = contingency;
		this.banner = banner;
	}

	public Boolean getContingency() {
		return contingency;
	}
}
