package br.com.elnoza.core.aq.notifications;

/**
 * Asks the desktop to rebuild its Windows menu.
 */
public class BradescoMenuOptionNotification extends BradescoNotification {
}
