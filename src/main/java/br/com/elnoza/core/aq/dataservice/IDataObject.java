package br.com.elnoza.core.aq.dataservice;

import java.io.Serializable;

/**
 * A piece of data in a node: simple (a text value), container (keyed objects) or list (indexed objects).
 */
public interface IDataObject extends Serializable {

	String SIMPLE = "simple";

	String CONTAINER = "container";

	String LIST = "list";

	String getKey();

	String getFullKey();

	/**
	 * One of SIMPLE, CONTAINER or LIST.
	 */
	String getType();

	IDataObject getParentDataObject();

	IDataServiceNode getDataServiceNode();
}
