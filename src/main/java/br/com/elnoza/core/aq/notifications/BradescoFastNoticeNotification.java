package br.com.elnoza.core.aq.notifications;

/**
 * The list of fast notices changed: whether any notice is pending (the desktop's notice indicator).
 */
public class BradescoFastNoticeNotification extends BradescoNotification {

	/**
	 * False until setHasFastNotice is called, so a fresh notification means no notice is pending.
	 */
	private boolean hasFastNotice;

	public void setHasFastNotice(boolean hasFastNotice) {
		this.hasFastNotice = hasFastNotice;
	}

	public boolean hasFastNotice() {
		return hasFastNotice;
	}
}
