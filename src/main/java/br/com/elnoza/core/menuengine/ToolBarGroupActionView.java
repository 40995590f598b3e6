/*
 * Holds a toolbar's item views in one mutable list, and a refresh passes to each child in list
 * order.
 */
package br.com.elnoza.core.menuengine;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar: its items, in order.
 */
public class ToolBarGroupActionView extends ActionView {

	private final List<ActionView> children = new ArrayList<ActionView>();

	/**
	 * Returns the list field itself, not a copy, so callers add or remove items directly.
	 */
	public List<ActionView> getChildActionViews() {
		return children;
	}

	@Override
	public void refresh() {
		for (ActionView child : children) {
			child.refresh();
		}
	}
}
