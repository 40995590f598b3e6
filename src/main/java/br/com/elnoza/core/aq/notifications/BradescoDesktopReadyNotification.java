package br.com.elnoza.core.aq.notifications;

/**
 * Thrown once the desktop is built, before it opens.
 */
public class BradescoDesktopReadyNotification extends BradescoNotification {
}
