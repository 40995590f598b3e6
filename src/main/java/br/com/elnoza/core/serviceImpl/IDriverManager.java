package br.com.elnoza.core.serviceImpl;

/**
 * The devices' driver manager.
 */
public interface IDriverManager {

	void initializeDrivers();
}
