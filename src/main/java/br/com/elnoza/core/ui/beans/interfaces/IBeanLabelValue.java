package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean with a label text (by text id).
 */
public interface IBeanLabelValue {

	/**
	 * Takes a text id, not the text itself.
	 */
	void setTextId(String textId);
}
