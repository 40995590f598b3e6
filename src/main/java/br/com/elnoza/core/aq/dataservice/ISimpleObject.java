/*
 * A single text value that can also be read and written as an int or a boolean.
 */
package br.com.elnoza.core.aq.dataservice;

public interface ISimpleObject extends IDataObject {

	String getValue();

	void setValue(String value);

	int getIntValue();

	void setIntValue(int value);

	boolean getBooleanValue();

	void setBooleanValue(boolean value);

	void reset();
}
