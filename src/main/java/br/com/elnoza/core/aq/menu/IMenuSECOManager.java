package br.com.elnoza.core.aq.menu;

/**
 * Keeps the states operations give the menu items (by text id), which the menu engine applies when it builds the
 * menu bar.
 */
public interface IMenuSECOManager {

	/**
	 * For the same text id, enable undoes disable and show undoes hide.
	 */
	void enableMenuItem(String textId);

	void disableMenuItem(String textId);

	void showMenuItem(String textId);

	void hideMenuItem(String textId);
}
