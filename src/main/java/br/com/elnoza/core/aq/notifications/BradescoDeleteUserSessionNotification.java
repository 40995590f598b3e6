package br.com.elnoza.core.aq.notifications;

/**
 * The user session was deleted.
 */
public class BradescoDeleteUserSessionNotification extends BradescoNotification {
}
