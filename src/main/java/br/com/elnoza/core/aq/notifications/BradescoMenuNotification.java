package br.com.elnoza.core.aq.notifications;

/**
 * Asks the desktop to rebuild its menu bar and toolbar.
 */
public class BradescoMenuNotification extends BradescoNotification {
}
