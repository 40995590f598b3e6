package br.com.elnoza.core.aq.service;

/**
 * Marks a manager that serves every channel the program runs for.
 */
public interface IMultiChannelService {
}
