package br.com.elnoza.core.aq.service;

/**
 * The service provider as handed to event listeners.
 */
public interface IEventsServiceProvider {
}
