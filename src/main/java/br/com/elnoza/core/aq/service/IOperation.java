package br.com.elnoza.core.aq.service;

/**
 * An operation being run on the desktop.
 */
public interface IOperation {
}
