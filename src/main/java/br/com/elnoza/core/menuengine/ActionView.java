package br.com.elnoza.core.menuengine;

/**
 * What shows an action (a toolbar, an item of it).
 */
public abstract class ActionView {

	/** Shows again the state of the action(s). */
	public abstract void refresh();
}
