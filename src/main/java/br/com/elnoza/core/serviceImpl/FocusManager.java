/*
 * Moves the keyboard focus between the program's windows: it raises the showing credentials
 * window, or hands the focus back to the desktop that the service provider holds.
 */
package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IFocusManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

/**
 * Gives the focus back to the teller desktop.
 */
public class FocusManager implements IFocusManager {

	/** The name of the credentials (authorizer) window. */
	public static final String CREDENTIALS_WINDOW = "Credentials";

	private final IServiceProvider srvProvider;

	public FocusManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public boolean setFocusCredentials() {
		// Scans every AWT window of the JVM; the first showing one named Credentials is raised and
		// focused, and false means none was showing.
		for (java.awt.Window window : java.awt.Window.getWindows()) {
			if (window.isShowing() && CREDENTIALS_WINDOW.equals(window.getName())) {
				window.toFront();
				window.requestFocus();
				return true;
			}
		}
		return false;
	}

	public void recoverFocusToTF() {
		final IArquitecturalDesktop desktop = srvProvider.getArchitecturalDesktop();
		if (desktop != null) {
			desktop.requestFocus();
		}
	}
}
