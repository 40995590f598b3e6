package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

/**
 * The windows on the desktop.
 */
public class WindowEngine implements IWindowEngine {

	public static final String CHILD_PROPERTY = "WinEngineChild";

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private final IArquitecturalDesktop desktop;

	private final ActionsEngine actionsEngine;

	public WindowEngine(IServiceProvider srvProvider, IArquitecturalDesktop desktop, ActionsEngine actionsEngine,
			Map<String, String> projects) {
		this.srvProvider = srvProvider;
		this.desktop = desktop;
		this.actionsEngine = actionsEngine;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void openDialog(IDataServiceNode node, Dialog dialog) {
		dialog.setLocationRelativeTo(desktop instanceof Component ? (Component) desktop : null);
		dialog.setVisible(true);
	}
}
