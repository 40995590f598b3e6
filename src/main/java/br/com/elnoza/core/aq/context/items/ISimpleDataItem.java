package br.com.elnoza.core.aq.context.items;

/**
 * A text value.
 */
public interface ISimpleDataItem {

	/**
	 * getValue is the text; getObject returns the held object itself.
	 */
	String getValue();

	/** The object the item holds (its value). */
	Object getObject();
}
