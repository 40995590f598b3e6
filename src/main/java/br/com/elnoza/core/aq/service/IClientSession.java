package br.com.elnoza.core.aq.service;

/**
 * The session of a client attended inside the user's session.
 */
public interface IClientSession extends ISession {
}
