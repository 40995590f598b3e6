package br.com.elnoza.core.ui.util;

/**
 * The helpers of the beans.
 */
public interface IBeanUtils {

	IBeanBarcode getBarcode();
}
