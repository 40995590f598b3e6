/*
 * A text value whose typed getters parse that text and whose setters store text and notify the
 * node's listeners. An extra in-memory object can be attached without notifying anyone.
 */
package br.com.elnoza.core.dataserviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;

/**
 * A text value; numbers and booleans are read from and written as text.
 */
@SuppressWarnings("serial")
public class SimpleDataObject extends AbstractDataObject implements ISimpleObject {

	private String value;

	/** An object the value stands for (kept in memory only, not serialized). */
	private transient Object object;

	public SimpleDataObject(String key, String value, IDataObject parent, IDataServiceNode node) {
		super(key, parent, node);
		this.value = value;
	}

	public String getType() {
		return SIMPLE;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		changed();
	}

	public int getIntValue() {
		// Null or blank gives 0; " 42 " gives 42; text that is not an int throws
		// NumberFormatException.
		return value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim());
	}

	public void setIntValue(int value) {
		this.value = String.valueOf(value);
		changed();
	}

	public boolean getBooleanValue() {
		// Only "true" in any case gives true; null, blank or other text gives false.
		return Boolean.parseBoolean(value == null ? null : value.trim());
	}

	public void setBooleanValue(boolean value) {
		this.value = String.valueOf(value);
		changed();
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		// No change notice is sent, so node listeners don't learn of this.
		this.object = object;
	}

	public void reset() {
		// Clears the value; the attached object is kept.
		this.value = null;
		changed();
	}

	@Override
	public String toString() {
		return getKey() + "=" + value;
	}
}
