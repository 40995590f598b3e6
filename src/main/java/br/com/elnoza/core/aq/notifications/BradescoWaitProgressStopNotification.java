package br.com.elnoza.core.aq.notifications;

/**
 * Closes the desktop's wait dialog.
 */
public class BradescoWaitProgressStopNotification extends BradescoNotification {
}
