package br.com.elnoza.core.contextImpl.items;

import br.com.elnoza.core.aq.context.items.ISimpleDataItem;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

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

	public Object getObject() {
		return simple.getValue();
	}

	@Override
	public String toString() {
		return simple.getValue();
	}
}
