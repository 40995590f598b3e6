package br.com.elnoza.core.aq.service;

/**
 * The user-object session store.
 */
public interface IUserObjectSessionManager {
}
