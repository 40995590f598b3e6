package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.ISimpleDataItem;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.dataserviceImpl.SimpleDataObject;

/**
 * A context item over a simple data object.
 */
public class SimpleDataItem implements ISimpleDataItem {

	private final ISimpleObject simple;

	public SimpleDataItem(ISimpleObject simple) {
		this.simple = simple;
	}

	public String getValue() {
		return simple.getValue();
	}

	/** The object the data holds (SimpleDataObject.setObject), else its value. */
	public Object getObject() {
		// Only a SimpleDataObject can hold an object. Any other ISimpleObject, or one holding
		// null, falls back to its text value.
		final Object object = simple instanceof SimpleDataObject ? ((SimpleDataObject) simple).getObject() : null;
		return object != null ? object : simple.getValue();
	}

	@Override
	public String toString() {
		return simple.getValue();
	}
}
