package br.com.elnoza.core.aq.notifications;

/**
 * Closes the wait progress bar.
 */
public class BradescoWaitProgressStopNotification extends BradescoNotification {
}
