package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.ui.beans.interfaces.IBradescoArquitecturalDialog;

/**
 * A window the window engine keeps: the dialog and its glass pane.
 */
public interface IArquitecturalWindow {

	/**
	 * The dialog that the window holds.
	 */
	IBradescoArquitecturalDialog getInternalComponent();

	/**
	 * Shown while another window of the same node is on top of this one.
	 */
	ModalWindowGlassPane getGlassPane();
}
