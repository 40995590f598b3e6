package br.com.elnoza.core.ui.util;

/**
 * The single bean helper, with its bar code helper.
 */
public final class BeanUtils implements IBeanUtils {

	/**
	 * The single instance; the constructor is private.
	 */
	private static final BeanUtils INSTANCE = new BeanUtils();

	/**
	 * The bar code helper has no methods of its own.
	 */
	private final IBeanBarcode barcode = new IBeanBarcode() {
	};

	private BeanUtils() {
	}

	public static BeanUtils getInstance() {
		return INSTANCE;
	}

	public IBeanBarcode getBarcode() {
		return barcode;
	}
}
