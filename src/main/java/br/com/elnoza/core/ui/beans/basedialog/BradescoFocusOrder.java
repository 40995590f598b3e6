package br.com.elnoza.core.ui.beans.basedialog;

/**
 * A bean in the focus order of its dialog: its name and place.
 */
public class BradescoFocusOrder {

	private final String beanName;

	private final int order;

	public BradescoFocusOrder(String beanName, int order) {
		this.beanName = beanName;
		this.order = order;
	}

	@Override
	public String toString() {
		// Place 2 of bean "valor" gives "2:valor".
		return order + ":" + beanName;
	}
}
