package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;

/**
 * Keeps the windows opened on the desktop; changes of its children are fired as "WinEngineChild".
 */
public interface IWindowEngine {

	void addPropertyChangeListener(PropertyChangeListener listener);

	/** Shows the dialog on the desktop; outside the event thread it returns once the dialog is closed. */
	void openDialog(IDataServiceNode node, JInternalFrame dialog);
}
