package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.aq.actions.IActionListener;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.awt.Dialog;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;

/**
 * Keeps the windows opened on the desktop; changes of its children are fired as "WinEngineChild".
 */
public interface IWindowEngine {

	/**
	 * Listeners get "WinEngineChild" with the count of open windows before and after.
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Opens the dialog and waits until it is closed.
	 */
	void openDialog(IDataServiceNode node, BradescoDialog dialog);

	/** Opens the dialog for the node; when wait, returns once it is closed. */
	void openDialog(IDataServiceNode node, BradescoDialog dialog, boolean wait);

	/** Opens the dialog over parent (may be null) and returns at once; the listener is told when it closes. */
	void openDialog(IDataServiceNode node, BradescoDialog dialog, BradescoDialog parent, IActionListener listener);

	/** Shows the dialog over the desktop and returns at once; the listener is told when it closes. */
	void openDialog(IDataServiceNode node, Dialog dialog, BradescoDialog parent, IActionListener listener);

	/**
	 * The last window opened for the node that is still open, or null.
	 */
	IArquitecturalWindow getWindow(IDataServiceNode node);

	/** The window of that id, as the container of its actions (IActionsContainerAccessor). */
	Object getWindowContainer(String windowId);

	/**
	 * The newest windows are closed first.
	 */
	void closeAllWindows();

	/** While true the user's shortcut keys are stopped (the desktop is being switched). */
	void setDisposeShortCurt(boolean dispose);

	/**
	 * Fills the menu with the open windows, replacing what was in it.
	 */
	void populateWindowOption(JMenu windowsOption);

	/** Shows the dialog over the desktop for that node; a modal dialog is waited for. */
	void openDialog(IDataServiceNode node, Dialog dialog);
}
