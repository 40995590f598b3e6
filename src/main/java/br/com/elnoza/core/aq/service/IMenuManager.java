package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.menu.MenuInfoBean;

import java.util.List;

/**
 * Lets operations enable, disable, show and hide menu items (then applyChanges rebuilds the menu), and sends the
 * legacy AB2 menu commands.
 */
public interface IMenuManager {

	/**
	 * These four only record the change to the items. The menu shows it once applyChanges is
	 * called.
	 */
	void habilitarItemMenus(List<MenuInfoBean> menuInfos);

	void desabilitarItemMenus(List<MenuInfoBean> menuInfos);

	void mostrarItemMenus(List<MenuInfoBean> menuInfos);

	void ocultarItemMenus(List<MenuInfoBean> menuInfos);

	void applyChanges();

	/**
	 * The AB2 commands from here on take a transaction or menu name as a String.
	 */
	void mostrarTransacao(String mTransacao);

	void ocultarTransacao(String oTransacao);

	void habilitarTransacao(String hTransacao);

	void desbilitaTransacao(String dTransacao);

	void habilitarMenu(String hMenu);

	void desabilitarMenu(String dMenu);

	void ativarMenu(String aMenu);

	/**
	 * The submenu arrives as one XML string.
	 */
	void processXMLSubMenu(String xmlString);
}
