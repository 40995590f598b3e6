package br.com.elnoza.core.aq.driver;

import br.com.elnoza.core.ui.dialogs.CMC7Dialog;

/**
 * A CMC7 driver that tells the open reading dialogs of its events.
 */
public interface ICMC7DriverObserver {

	/**
	 * A dialog stays notified until removeObserver is called for it.
	 */
	void addObserver(CMC7Dialog dialog);

	void removeObserver(CMC7Dialog dialog);

	/** Tells every registered dialog that the reader has finished. */
	void notifyObservers();
}
