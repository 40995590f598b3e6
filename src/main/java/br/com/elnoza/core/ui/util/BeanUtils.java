package br.com.elnoza.core.ui.util;

/**
 * The helpers of the beans (one for the program), with their bar code helpers.
 */
public final class BeanUtils implements IBeanUtils {

	private static final BeanUtils INSTANCE = new BeanUtils();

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
