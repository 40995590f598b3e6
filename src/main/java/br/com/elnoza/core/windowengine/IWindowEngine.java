package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.awt.Dialog;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;

/**
 * Keeps the windows opened on the desktop; changes of its children are fired as "WinEngineChild".
 */
public interface IWindowEngine {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void openDialog(IDataServiceNode node, BradescoDialog dialog);

	IArquitecturalWindow getWindow(IDataServiceNode node);

	void closeAllWindows();

	void populateWindowOption(JMenu windowsOption);

	/** Shows the dialog over the desktop for that node; a modal dialog is waited for. */
	void openDialog(IDataServiceNode node, Dialog dialog);
}
