package br.com.elnoza.core.menu;

/**
 * A menu item an operation changes: its id (the item's text id in the menu settings).
 */
public class MenuInfoBean {

	private final String id;

	public MenuInfoBean(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
