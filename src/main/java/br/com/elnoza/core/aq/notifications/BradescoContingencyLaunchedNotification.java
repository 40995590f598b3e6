package br.com.elnoza.core.aq.notifications;

/**
 * The contingency check of a logon was launched (the initial operations wait for it to end).
 */
public class BradescoContingencyLaunchedNotification extends BradescoNotification {
}
