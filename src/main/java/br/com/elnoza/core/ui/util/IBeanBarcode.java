package br.com.elnoza.core.ui.util;

/**
 * The bar code helpers of the beans.
 */
public interface IBeanBarcode {
}
