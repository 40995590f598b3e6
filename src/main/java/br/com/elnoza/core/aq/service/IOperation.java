package br.com.elnoza.core.aq.service;

/**
 * An operation (a screen of a project that the desktop runs).
 */
public interface IOperation {
}
