package br.com.elnoza.core.windowengine;

import java.beans.PropertyChangeListener;

/**
 * Keeps the windows opened on the desktop; changes of its children are fired as "WinEngineChild".
 */
public interface IWindowEngine {

	void addPropertyChangeListener(PropertyChangeListener listener);
}
