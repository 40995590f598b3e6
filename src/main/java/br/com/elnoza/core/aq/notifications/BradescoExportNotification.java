package br.com.elnoza.core.aq.notifications;

/**
 * Asks for the export of the contingency messages.
 */
public class BradescoExportNotification extends BradescoNotification {

	private final boolean silent;

	public BradescoExportNotification(boolean silent) {
		this.silent = silent;
	}

	public boolean isSilent() {
		return silent;
	}
}
