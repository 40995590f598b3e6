package br.com.elnoza.core.aq.menu;

/**
 * A change of a menu item: the item's text id, what it is aimed at, the property changed and its value.
 */
public interface IGeneralMenuInfo {

	void setTextId(String textId);

	String getTextId();

	/**
	 * TF_OPERATION is the only target that exists.
	 */
	void setTarget(MenuChangeTarget target);

	void setProperty(String property);

	void setValue(boolean value);
}
