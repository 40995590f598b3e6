package br.com.elnoza.core.aq.notifications;

/**
 * Opens the desktop's wait dialog with a message and a progress from minimum to maximum; with no range
 * (maximum not above minimum) the progress is indeterminate.
 */
public class BradescoWaitProgressStartNotification extends BradescoNotification {

	private final String message;

	private final int minimum;

	private final int maximum;

	/**
	 * The bounds are stored unchecked; an inverted range counts as indeterminate.
	 */
	public BradescoWaitProgressStartNotification(String message, int minimum, int maximum) {
		this.message = message;
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public String getMessage() {
		return message;
	}

	public int getMinimum() {
		return minimum;
	}

	public int getMaximum() {
		return maximum;
	}

	/**
	 * True when maximum does not exceed minimum. For example, 0..0 and 5..3 are indeterminate,
	 * while 0..100 is determinate.
	 */
	public boolean isIndeterminated() {
		return maximum <= minimum;
	}
}
