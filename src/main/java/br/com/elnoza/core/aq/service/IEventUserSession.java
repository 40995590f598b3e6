package br.com.elnoza.core.aq.service;

/**
 * A user session whose changes are notified.
 */
public interface IEventUserSession {
}
