package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean whose value operations set.
 */
public interface IBeanEventValueStateModify {

	/**
	 * The value is passed as text.
	 */
	void setInitialValue(String value);
}
