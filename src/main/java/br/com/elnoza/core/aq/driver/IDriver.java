package br.com.elnoza.core.aq.driver;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

import java.beans.PropertyChangeListener;

/**
 * A device driver: started at start-up, opened at logon, closed at logoff, stopped at exit; while open it runs its
 * actions on a data-service node.
 */
public interface IDriver {

	String getName();

	/**
	 * One of the DriverState values, 1 to 6. The open states are 5 and 6.
	 */
	DriverState getState();

	void setState(DriverState state);

	/** True while the driver is open. */
	boolean getIsReady();

	void start();

	/**
	 * Called at logon. getIsReady is true from here until close.
	 */
	void open(IDataServiceNode node);

	void close();

	void stop();

	void prepareToClose();

	void prepareToStop();

	/** Runs the action of that name on the node and returns the node with the results. */
	IDataServiceNode executeActionWithData(String actionAlias, IDataServiceNode node);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
