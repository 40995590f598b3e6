package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A bean of an operation's dialog that takes the focus.
 */
public interface IBeanDialog {
}
