package br.com.elnoza.core.menuengine;

/**
 * One item of a toolbar: its action and its button.
 */
public class ToolBarItemActionView extends ActionView {

	private final String actionID;

	private final ToolBarItemVisualWidget visualWidget;

	public ToolBarItemActionView(String actionID, ToolBarItemVisualWidget visualWidget) {
		this.actionID = actionID;
		this.visualWidget = visualWidget;
	}

	public String getActionID() {
		return actionID;
	}

	public Object getVisualWidget() {
		return visualWidget;
	}

	@Override
	public void refresh() {
		visualWidget.revalidate();
		visualWidget.repaint();
	}
}
