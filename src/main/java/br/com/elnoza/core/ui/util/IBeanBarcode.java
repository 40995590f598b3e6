package br.com.elnoza.core.ui.util;

/**
 * Helpers on the bar codes typed or read into the screen beans.
 */
public interface IBeanBarcode {
}
