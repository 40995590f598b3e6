package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IFocusManager;
import br.com.elnoza.core.aq.service.IServiceProvider;

/**
 * Gives the focus back to the teller desktop.
 */
public class FocusManager implements IFocusManager {

	private final IServiceProvider srvProvider;

	public FocusManager(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
	}

	public void recoverFocusToTF() {
		final IArquitecturalDesktop desktop = srvProvider.getArchitecturalDesktop();
		if (desktop != null) {
			desktop.requestFocus();
		}
	}
}
