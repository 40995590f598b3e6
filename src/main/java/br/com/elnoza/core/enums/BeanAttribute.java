package br.com.elnoza.core.enums;

/**
 * The attributes of a bean an operation can read: its data id, its selection, the value id of a combo.
 */
public enum BeanAttribute {
	/**
	 * Renaming a constant changes what name() gives and valueOf accepts.
	 */
	DATA_ID, SELECTED, VALUE_ID
}
