package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A window of the program that the architecture can close.
 */
public interface IBradescoArquitecturalDialog {

	/**
	 * Lets the architecture close this window.
	 */
	void closeDialog();
}
