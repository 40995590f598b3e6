package br.com.elnoza.core.actionsengine.operationsfactory;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.beans.ProjectOperationBean;
import br.com.elnoza.core.dataserviceImpl.DataServiceNode;
import br.com.elnoza.core.dataserviceImpl.SimpleDataObject;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.containers.BradescoGenericPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * An operation of a project as the operation settings list it (project, alias, its class and its dialogs, the first
 * one opening when it runs). Each run builds the operation on a node of its own under the caller's node, opens its
 * first dialog and waits until it closes (an operation with no dialog gets the event ("operation", alias, "start")).
 */
public class OperationsFactory {

	/**
	 * Shared by all factories so every run's node gets its own name: alias X gives X_1, then X_2,
	 * and so on.
	 */
	private static final AtomicInteger runs = new AtomicInteger();

	private final IServiceProvider srvProvider;

	private final ProjectOperationBean bean;

	private final String operationClass;

	private final Map<String, String> dialogs;

	/**
	 * Volatile so a change made on one thread is seen by calculateState on another.
	 */
	private volatile boolean enabled = true;

	public OperationsFactory(IServiceProvider srvProvider, ProjectOperationBean bean, String operationClass,
			Map<String, String> dialogs) {
		this.srvProvider = srvProvider;
		this.bean = bean;
		this.operationClass = operationClass;
		this.dialogs = dialogs;
	}

	public ProjectOperationBean getProjectOperationBean() {
		return bean;
	}

	/** Operations disabled (setEnableOperation) are unavailable. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Available when enabled and, when checkLock, no task holds the operations' lock.
	 */
	public IOperationState calculateState(boolean checkLock) {
		// Being disabled wins over the lock, and the lock is looked at only when checkLock is
		// true.
		if (!enabled || (checkLock && OperationConcurrencyControl.getInstance().isLock())) {
			return UnavailableOperationState.getInstance();
		}
		return AvailableOperationState.getInstance();
	}

	/**
	 * Runs the operation on a new node under parent: the parameters (when REGISTER_PARAMS_IN_NODE is "true") as
	 * values of the node, the tags in its container LB_Operation (empty without tags); returns when its dialog has closed. The node is
	 * dropped at the end.
	 */
	public void execute(IDataServiceNode parent, Map<String, String> params, Map<String, String> tags) {
		// The parent must be a DataServiceNode. Any other IDataServiceNode fails with
		// ClassCastException here, before the try, so there is no node to unchain.
		final DataServiceNode node = new DataServiceNode(bean.getOperationAlias() + "_" + runs.incrementAndGet(),
				(DataServiceNode) parent);
		try {
			// The marker key itself is not copied. Null params, or params without the marker set
			// to "true", add no values.
			if (params != null && "true".equals(params.get("REGISTER_PARAMS_IN_NODE"))) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (!"REGISTER_PARAMS_IN_NODE".equals(e.getKey())) {
						node.addSimpleObject(e.getKey(), e.getValue());
					}
				}
			}
			// Created even when tags is null or empty, so the operation can always find
			// LB_Operation.
			final IContainerObject lb = node.addContainerObject("LB_Operation");
			if (tags != null) {
				for (Map.Entry<String, String> e : tags.entrySet()) {
					lb.addSimpleObject(e.getKey(), e.getValue());
				}
			}
			final IOperation operation = createOperation();
			// The dialog that opens is the first key in the dialogs map's iteration order.
			if (dialogs.isEmpty()) {
				event(operation, "operation", bean.getOperationAlias(), "start", node, null);
			} else {
				openDialog(operation, dialogs.keySet().iterator().next(), node, null);
			}
		} finally {
			// The node leaves the parent on every exit, normal or by exception.
			node.unchain();
		}
	}

	/**
	 * A new operation on every run. Its class needs a public constructor taking
	 * ProjectOperationBean; a missing class or constructor ends as ACTENG_003.
	 */
	private IOperation createOperation() {
		try {
			return (IOperation) Class.forName(operationClass).getConstructor(ProjectOperationBean.class)
					.newInstance(bean);
		} catch (ReflectiveOperationException e) {
			throw new ActionNotResumableException("ACTENG_003", "Opera\u00e7\u00e3o " + key() + " n\u00e3o criada: "
					+ operationClass, e);
		}
	}

	/**
	 * Opens the operation's dialog of that alias on the node and waits until it closes; the dialog's start and end
	 * go to the trigger when given, else to the operation as events ("dialog", alias, "start" | "end").
	 */
	public void openDialog(final IOperation operation, final String dialogAlias, final IDataServiceNode node,
			final IDialogActionTrigger trigger) {
		// An alias that is not in the map gives a null class name. Class.forName then throws
		// NullPointerException, which ends as ACTENG_004.
		final String dialogClass = dialogs.get(dialogAlias);
		final BradescoDialog dialog;
		try {
			dialog = (BradescoDialog) Class.forName(dialogClass).getConstructor().newInstance();
		} catch (ReflectiveOperationException | NullPointerException e) {
			throw new ActionNotResumableException("ACTENG_004", "Di\u00e1logo " + dialogAlias + " da opera\u00e7\u00e3o "
					+ key() + " n\u00e3o criado: " + dialogClass, e);
		}
		dialog.setOperation(operation, dialogAlias, node);
		// The first such panel found depth-first in the content pane; null when the dialog has
		// none.
		final BradescoGenericPanel customPanels = genericPanel(dialog.getContentPane());
		if (customPanels != null) {
			// the operation's context hands its custom panels to changeCustomPanel / closeCustomPanel
			((SimpleDataObject) node.addSimpleObject("panelObject")).setObject(customPanels);
		}
		// start is queued for a later turn of the event thread, so it runs after the opened event
		// returns. end runs at once while the dialog is closing.
		dialog.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameOpened(InternalFrameEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						event(operation, "dialog", dialogAlias, "start", node, trigger);
					}
				});
			}

			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				event(operation, "dialog", dialogAlias, "end", node, trigger);
			}
		});
		srvProvider.getWindowEngine().openDialog(node, dialog);
	}

	/**
	 * Pre-order, depth-first: a match inside an earlier child wins over a later sibling.
	 */
	private static BradescoGenericPanel genericPanel(Container container) {
		for (Component child : container.getComponents()) {
			if (child instanceof BradescoGenericPanel) {
				return (BradescoGenericPanel) child;
			}
			if (child instanceof Container) {
				final BradescoGenericPanel inside = genericPanel((Container) child);
				if (inside != null) {
					return inside;
				}
			}
		}
		return null;
	}

	/**
	 * Event errors never leave this method. EventException goes to the error manager and other
	 * runtime exceptions go to the log, so a failing handler doesn't stop the dialog. With a
	 * trigger, "start" calls onDialogInitialized and any other event calls onBeforeDialogClosed.
	 */
	private void event(IOperation operation, String type, String alias, String event, IDataServiceNode node,
			IDialogActionTrigger trigger) {
		try {
			if (trigger == null) {
				operation.executeEvent(type, alias, event, node);
			} else if ("start".equals(event)) {
				trigger.onDialogInitialized(node);
			} else {
				trigger.onBeforeDialogClosed(node);
			}
		} catch (EventException e) {
			srvProvider.getErrorManager().sendError(node, 1, e, false, true);
		} catch (RuntimeException e) {
			srvProvider.getLogManager().write(this, 1, "Erro no evento " + type + " " + alias + " " + event
					+ " da opera\u00e7\u00e3o " + key(), e);
		}
	}

	/**
	 * "project.alias", as used in error messages.
	 */
	private String key() {
		return bean.getProjectName() + "." + bean.getOperationAlias();
	}
}
