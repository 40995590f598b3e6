package br.com.elnoza.core.ui.beans.containers;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.service.AbstractEventCustomPanel;
import br.com.elnoza.core.aq.service.IActionsCustomPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A panel of an operation's dialog that shows one of its custom panels (its children, added under their names) at
 * a time; the first child shows when none is asked for.
 */
public class BradescoGenericPanel extends BradescoPanel {

	private static final long serialVersionUID = 1L;

	private final CardLayout cards = new CardLayout();

	public BradescoGenericPanel(String name) {
		// The null layout is replaced by the card layout on the next line.
		super(null);
		setLayout(cards);
		setName(name);
	}

	/** Shows the custom panel of that name; the event is told once it shows. */
	public void executeCustomPanel(String panel, AbstractEventCustomPanel event) {
		// show looks up the name the child was added under, while onShow below matches getName, so
		// the two must agree. An unknown name leaves the current panel showing.
		cards.show(this, panel);
		if (event != null) {
			for (Component child : getComponents()) {
				if (panel.equals(child.getName())) {
					// onShow runs after the switch, for each child whose name matches.
					event.onShow((JComponent) child);
				}
			}
		}
	}

	/** Closes the custom panel shown: its values go to the context's container "customPanel"; the first shows. */
	public void closeCustomPanel(IActionsCustomPanel operation, IContext context, Map<String, String> values) {
		// Null or empty values write nothing, but the first panel still shows.
		if (values != null && !values.isEmpty()) {
			// The container is made on the first close that has values.
			IContainerItem container = context.getContainerItem("customPanel");
			if (container == null) {
				container = context.addContainerItem("customPanel");
			}
			for (Map.Entry<String, String> e : values.entrySet()) {
				container.addSimpleItem(e.getKey(), e.getValue());
			}
		}
		// The first child always shows after a close, whichever panel was open.
		cards.first(this);
	}
}
