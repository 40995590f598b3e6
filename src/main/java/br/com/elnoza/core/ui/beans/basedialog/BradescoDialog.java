package br.com.elnoza.core.ui.beans.basedialog;

import br.com.elnoza.core.ui.beans.interfaces.IBradescoArquitecturalDialog;

import javax.swing.JInternalFrame;

/**
 * A window of the program on the desktop pane.
 */
public class BradescoDialog extends JInternalFrame implements IBradescoArquitecturalDialog {

	private static final long serialVersionUID = 1L;

	public BradescoDialog(String title) {
		super(title, false, true, false, false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void closeDialog() {
		doDefaultCloseAction();
	}
}
