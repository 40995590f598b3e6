package br.com.elnoza.core.ui.beans.interfaces;

import javax.swing.JComponent;

/**
 * An operation's dialog: its beans by name (also inside a custom panel) and the observers of its beans.
 */
public interface IBradescoOperationDialog extends IBradescoArquitecturalDialog {

	JComponent getBean(String beanName);

	/**
	 * The same lookup, inside the named custom panel.
	 */
	JComponent getBean(String beanName, String customPanel);

	/** Clears the value the observer of that id last saw, so it tells the next change again. */
	void resetObserver(String observerId);
}
