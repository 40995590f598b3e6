package br.com.elnoza.core.aq.service;

/**
 * Where the keyboard focus goes back after a device or dialog took it.
 */
public interface IFocusManager {

	/** Gives the focus back to the desktop (its transaction field). */
	void recoverFocusToTF();

	/** Gives the focus to the credentials (authorizer) window when one is open; true if it is. */
	boolean setFocusCredentials();
}
