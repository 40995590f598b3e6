/*
 * Lets nodes and containers add, fetch and remove data objects by key, with one typed get and add
 * pair for each kind.
 */
package br.com.elnoza.core.aq.dataservice;

import java.util.List;

/**
 * Keyed data objects, as nodes and containers hold them.
 */
public interface IDataHolder {

	IDataObject getDataObject(String key);

	List<IDataObject> getAllDataObjects();

	ISimpleObject getSimpleObject(String key);

	/**
	 * This form adds a simple object without giving it a value.
	 */
	ISimpleObject addSimpleObject(String key);

	ISimpleObject addSimpleObject(String key, String value);

	IContainerObject getContainerObject(String key);

	IContainerObject addContainerObject(String key);

	IListObject getListObject(String key);

	IListObject addListObject(String key);

	void removeDataObject(String key);

	void removeDataObject(IDataObject object);
}
