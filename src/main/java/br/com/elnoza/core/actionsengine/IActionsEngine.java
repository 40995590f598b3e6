package br.com.elnoza.core.actionsengine;

import java.beans.PropertyChangeListener;

/**
 * The engine that runs the program's lifecycle, actions and operations. Its state changes are fired as the
 * property "ACTEngState".
 */
public interface IActionsEngine {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
