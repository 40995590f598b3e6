/*
 * A mutable holder for one menu change, filled through setters: text id, target, property name and
 * boolean value. Only the text id can be read back.
 */
package br.com.elnoza.core.aq.menu;

/**
 * A change of a menu item.
 */
public class GeneralMenuInfo implements IGeneralMenuInfo {

	private String textId;

	private MenuChangeTarget target;

	private String property;

	/**
	 * Stays false until setValue is called.
	 */
	private boolean value;

	public void setTextId(String textId) {
		this.textId = textId;
	}

	public String getTextId() {
		return textId;
	}

	public void setTarget(MenuChangeTarget target) {
		this.target = target;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
