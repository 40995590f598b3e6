package br.com.elnoza.core.ui.beans.interfaces;

/**
 * A table bean.
 */
public interface IBeanTable {
}
