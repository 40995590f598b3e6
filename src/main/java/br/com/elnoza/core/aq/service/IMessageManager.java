package br.com.elnoza.core.aq.service;

/**
 * The messages of the desktop's message line.
 */
public interface IMessageManager {

	void cleanMessageBar(int level);
}
