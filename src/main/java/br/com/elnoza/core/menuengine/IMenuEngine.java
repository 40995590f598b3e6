package br.com.elnoza.core.menuengine;

/**
 * Builds the menu bar and the toolbars from the menu settings.
 */
public interface IMenuEngine {
}
