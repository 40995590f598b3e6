package br.com.elnoza.core.aq.notifications;

/**
 * Base of the notifications that the observer manager hands to the observers of their class.
 */
public abstract class BradescoNotification {
}
