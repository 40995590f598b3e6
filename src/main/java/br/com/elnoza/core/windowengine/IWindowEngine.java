package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.awt.Dialog;
import java.beans.PropertyChangeListener;

/**
 * Keeps the windows opened on the desktop; changes of its children are fired as "WinEngineChild".
 */
public interface IWindowEngine {

	void addPropertyChangeListener(PropertyChangeListener listener);

	/** Shows the dialog over the desktop for that node; a modal dialog is waited for. */
	void openDialog(IDataServiceNode node, Dialog dialog);
}
