package br.com.elnoza.core.aq.menu;

/**
 * What a menu change is aimed at.
 */
public enum MenuChangeTarget {
	/**
	 * The single target any menu change can have.
	 */
	TF_OPERATION
}
