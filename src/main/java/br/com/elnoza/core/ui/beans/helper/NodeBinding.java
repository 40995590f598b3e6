package br.com.elnoza.core.ui.beans.helper;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.dataserviceImpl.DataServiceNode;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ties a bean to the node of its dialog: while the bean shows, a change of the node's data under one of the
 * bean's keys (or of the node's own objects) makes the bean show the node's data again, on the event thread.
 */
public final class NodeBinding implements ChangeListener {

	private final JComponent bean;

	private final Runnable refresh;

	private final List<String> keys;

	private final AtomicBoolean pending = new AtomicBoolean();

	private DataServiceNode node;

	public NodeBinding(JComponent bean, Runnable refresh, String... keys) {
		this.bean = bean;
		this.refresh = refresh;
		// The keys are fixed when the binding is made.
		this.keys = Arrays.asList(keys);
		bean.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent event) {
				bind();
			}

			public void ancestorRemoved(AncestorEvent event) {
				unbind();
			}

			public void ancestorMoved(AncestorEvent event) {
			}
		});
	}

	/** Starts listening to the node of the bean's dialog; the bean shows its data. */
	private void bind() {
		final IDataServiceNode dialogNode = getNode();
		// The null check keeps a second ancestorAdded from adding the listener twice. Only a
		// DataServiceNode is listened to; the bean still refreshes once without one.
		if (dialogNode instanceof DataServiceNode && node == null) {
			node = (DataServiceNode) dialogNode;
			node.addChangeListener(this);
		}
		refreshLater();
	}

	private void unbind() {
		if (node != null) {
			// The listener is dropped when the bean leaves its window, so the node no longer
			// reaches the bean.
			node.removeChangeListener(this);
			node = null;
		}
	}

	/** The node of the bean's dialog, or null. */
	public IDataServiceNode getNode() {
		final BradescoDialog dialog = (BradescoDialog) SwingUtilities.getAncestorOfClass(BradescoDialog.class, bean);
		return dialog == null ? null : dialog.getDataServiceNode();
	}

	public void stateChanged(ChangeEvent e) {
		IDataObject changed = (IDataObject) e.getSource();
		// This walks up to the node's direct child. For example, a value inside list "contas" of
		// the node resolves to "contas".
		while (changed != null && changed != node && changed.getParentDataObject() != node) {
			changed = changed.getParentDataObject();
		}
		// Reaching null means the chain never met the node. That case and a change of the node
		// itself refresh whatever the keys.
		if (changed == null || changed == node || keys.contains(changed.getKey())) {
			refreshLater();
		}
	}

	private void refreshLater() {
		// Many changes before the event thread runs give a single refresh.
		if (pending.compareAndSet(false, true)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The flag is cleared before refresh runs, so a change made during the refresh
					// schedules another.
					pending.set(false);
					refresh.run();
				}
			});
		}
	}
}
