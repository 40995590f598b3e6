package br.com.elnoza.core.ui.util;

/**
 * Helpers on the screen beans of the operations.
 */
public interface IBeanUtils {

	/**
	 * The helper on bar codes shared by all the beans.
	 */
	IBeanBarcode getBarcode();
}
