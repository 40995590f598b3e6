package br.com.elnoza.core.aq.service;

/**
 * The desktop's toolbars, by name.
 */
public interface IToolbarManager {

	/**
	 * The toolbar kept under this name.
	 */
	IToolbar getToolbar(String toolbarName);
}
