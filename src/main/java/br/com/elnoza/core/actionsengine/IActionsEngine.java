package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.actionsengine.actionsfactory.IActionsFactory;

import java.beans.PropertyChangeListener;

/**
 * The engine that runs the program's lifecycle, actions and operations. Its state changes are fired as the
 * property "ACTEngState".
 */
public interface IActionsEngine {

	/**
	 * Listeners receive every engine state change as a PropertyChangeEvent named "ACTEngState".
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	/** Joins a container to the engine: its data node (by its id) is created and the engine runs its actions. */
	IDataServiceNode initContainerAccessor(IActionsContainerAccessor accessor);

	/** The action of that id (alias followed by owner), or null. */
	IActionsFactory getActionFactory(String id);
}
