/*
 * An indexed list of data objects that is itself a data object, with typed reads and adds by
 * position.
 */
package br.com.elnoza.core.aq.dataservice;

import java.util.List;

public interface IListObject extends IDataObject {

	int size();

	IDataObject getDataObject(int index);

	ISimpleObject getSimpleObject(int index);

	IContainerObject getContainerObject(int index);

	IListObject getListObject(int index);

	ISimpleObject addSimpleObject();

	ISimpleObject addSimpleObject(int index, String value);

	IContainerObject addContainerObject();

	List<IDataObject> getAllDataObjects();

	void removeDataObject(int index);

	void removeAllDataObjects();

	void reset();
}
