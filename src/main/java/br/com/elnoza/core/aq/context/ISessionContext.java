package br.com.elnoza.core.aq.context;

/**
 * The context of the user's session.
 */
public interface ISessionContext extends IContext {
}
