package br.com.elnoza.core.ui.beans.basedialog;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.interfaces.IBradescoOperationDialog;
import br.com.elnoza.core.ui.beans.interfaces.IRuntimeModifiableBean;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * A window of the program on the desktop pane. An operation's dialog holds beans (components found by their name)
 * and hands their events to its operation as ("bean", bean name, event) on its node; a bean whose events are
 * blocked sends none. A field's "change" is sent only when its value differs from the one its observer last saw.
 */
public class BradescoDialog extends JInternalFrame implements IBradescoOperationDialog {

	private static final long serialVersionUID = 1L;

	private IOperation operation;

	private String dialogAlias;

	private IDataServiceNode node;

	private final Set<String> blockedFields = new HashSet<String>();

	/**
	 * The last value each observer saw, keyed by bean name, guarded by its own lock.
	 */
	private final Map<String, String> observed = new HashMap<String, String>();

	public BradescoDialog(String title) {
		super(title, false, true, false, false);
		// With DISPOSE_ON_CLOSE, closeDialog disposes the frame rather than hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Joins the dialog to its operation: its alias among the operation's dialogs and the operation's node. */
	public void setOperation(IOperation operation, String dialogAlias, IDataServiceNode node) {
		this.operation = operation;
		this.dialogAlias = dialogAlias;
		this.node = node;
	}

	public IDataServiceNode getDataServiceNode() {
		return node;
	}

	public void closeDialog() {
		doDefaultCloseAction();
	}

	public JComponent getBean(String beanName) {
		// Depth-first by name: the first match in component order wins, so a second bean of the
		// same name is never found.
		return find(getContentPane(), beanName);
	}

	/** The bean of that name inside the custom panel of that name. */
	public JComponent getBean(String beanName, String customPanel) {
		final JComponent panel = getBean(customPanel);
		return panel == null ? null : find(panel, beanName);
	}

	private static JComponent find(Container container, String name) {
		for (Component child : container.getComponents()) {
			// A null name never matches, not even a component with no name.
			if (child instanceof JComponent && name != null && name.equals(child.getName())) {
				return (JComponent) child;
			}
			// This comes after the child's own name check, so a named container wins over anything
			// inside it.
			if (child instanceof Container) {
				final JComponent found = find((Container) child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public String getBeanId(IRuntimeModifiableBean bean) {
		// The bean must be a Component, or a ClassCastException is thrown.
		return ((Component) bean).getName();
	}

	public void resetObserver(String observerId) {
		synchronized (observed) {
			// The next observe of that bean then fires a change, whatever its value.
			observed.remove(observerId);
		}
	}

	/** The named beans that take the focus, in the dialog's focus order. */
	public List<BradescoFocusOrder> getFocusList() {
		final List<BradescoFocusOrder> list = new ArrayList<BradescoFocusOrder>();
		// The policy's order may wrap around, so the walk stops on returning to the first
		// component or on null.
		final Component first = getFocusTraversalPolicy().getFirstComponent(this);
		Component current = first;
		while (current != null) {
			if (current.getName() != null) {
				// Places count only named components and start at 0.
				list.add(new BradescoFocusOrder(current.getName(), list.size()));
			}
			current = getFocusTraversalPolicy().getComponentAfter(this, current);
			if (current == first) {
				break;
			}
		}
		return list;
	}

	public void setDialogTitleId(String titleId) {
		setTitle(titleId);
	}

	public void blockEventsInTheField(String field) {
		synchronized (blockedFields) {
			blockedFields.add(field);
		}
	}

	public void unblockEventsInTheField(String field) {
		synchronized (blockedFields) {
			blockedFields.remove(field);
		}
	}

	/** A field's value may have changed: its observer tells the operation when it differs from the last seen. */
	public void observe(String beanName, String value) {
		synchronized (observed) {
			// The first value seen for a bean always fires. Null is stored as the text "null", so
			// a null after a null fires nothing.
			if (observed.containsKey(beanName) && String.valueOf(value).equals(observed.get(beanName))) {
				return;
			}
			observed.put(beanName, String.valueOf(value));
		}
		// Fired after the lock is released, so the operation's handler runs without it.
		fireEvent(beanName, "change");
	}

	/** Hands the bean's event to the operation, unless the bean's events are blocked; errors are reported. */
	public void fireEvent(String beanName, String event) {
		synchronized (blockedFields) {
			// Events are dropped until an operation is joined.
			if (operation == null || blockedFields.contains(beanName)) {
				return;
			}
		}
		try {
			operation.executeEvent("bean", beanName, event, node);
		} catch (EventException e) {
			// An EventException goes to the error manager with the node. Any other runtime error
			// is only logged, so neither reaches the caller.
			ServiceProvider.getInstance().getErrorManager().sendError(node, 1, e, false, true);
		} catch (RuntimeException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1,
					"Erro no evento " + event + " do bean " + beanName + " (di\u00e1logo " + dialogAlias + ")", e);
		}
	}
}
