package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean bound to a value of its dialog's data node, by data id.
 */
public interface IDataService {

	/**
	 * The id under which the bean's value sits in the node.
	 */
	String getDataId();
}
