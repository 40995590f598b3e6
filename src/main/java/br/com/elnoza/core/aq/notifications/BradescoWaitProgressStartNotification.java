package br.com.elnoza.core.aq.notifications;

/**
 * Opens the wait progress bar with its title and range.
 */
public class BradescoWaitProgressStartNotification extends BradescoNotification {

	private final String title;

	private final int min;

	private final int max;

	public BradescoWaitProgressStartNotification(String title, int min, int max) {
		this.title = title;
		this.min = min;
		this.max = max;
	}

	public String getTitle() {
		return title;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
