package br.com.elnoza.core.aq.service;

import javax.swing.JComponent;

/**
 * What an operation does when a custom panel it asked for shows.
 */
public abstract class AbstractEventCustomPanel {

	/**
	 * Receives the component that was shown, for the operation to fill or handle.
	 */
	public abstract void onShow(JComponent panel);
}
