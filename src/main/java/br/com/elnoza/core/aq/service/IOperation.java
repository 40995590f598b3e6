package br.com.elnoza.core.aq.service;

/**
 * An operation of a project, as handed to the services it uses.
 */
public interface IOperation {
}
