package br.com.elnoza.core.aq.notifications;

/**
 * A critical section (a host load the user must not interrupt) ended.
 */
public class BradescoEndCriticalSectionNotification extends BradescoNotification {
}
