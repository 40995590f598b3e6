package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.event.notificator.GlobalHotKeyManager;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.actions.IActionListener;
import br.com.elnoza.core.aq.actions.IActionTrigger;
import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.interfaces.IBradescoArquitecturalDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The windows on the desktop pane, by data node: a node's windows are stacked, the last opened is the node's window
 * and the one under it is covered by its glass pane until it closes. Opening a window waits until it is closed;
 * each window opened or closed is fired as "WinEngineChild" (old and new count).
 */
public class WindowEngine implements IWindowEngine {

	public static final String CHILD_PROPERTY = "WinEngineChild";

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private final IArquitecturalDesktop desktop;

	private final ActionsEngine actionsEngine;

	private JDesktopPane ownPane;

	/** The node's value that names the window last opened for it. */
	public static final String WINDOW_ID = "LB_WindowId";

	/**
	 * Node to its stack of windows, oldest first. A null node is a key like any other. Guarded by
	 * its own lock.
	 */
	private final Map<IDataServiceNode, LinkedList<Window>> windows = new LinkedHashMap<IDataServiceNode, LinkedList<Window>>();

	/**
	 * Ids are W1, W2 and so on, never reused, and are touched only in show on the event thread.
	 */
	private int lastId;

	public WindowEngine(IServiceProvider srvProvider, IArquitecturalDesktop desktop, ActionsEngine actionsEngine,
			Map<String, String> projects) {
		this.srvProvider = srvProvider;
		this.desktop = desktop;
		this.actionsEngine = actionsEngine;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/** Shows the dialog over the desktop; a modal one is waited for. */
	public void openDialog(IDataServiceNode node, Dialog dialog) {
		// The dialog is centred on the desktop when the desktop is a Component, otherwise on the
		// screen. A modal dialog blocks here until it closes.
		dialog.setLocationRelativeTo(desktop instanceof Component ? (Component) desktop : null);
		dialog.setVisible(true);
	}

	/** Opens the dialog on the desktop pane for the node and waits until it is closed. */
	public void openDialog(final IDataServiceNode node, final BradescoDialog dialog) {
		openDialog(node, dialog, true);
	}

	/** Opens the dialog on the desktop pane for the node; when wait, until it is closed. */
	public void openDialog(final IDataServiceNode node, final BradescoDialog dialog, boolean wait) {
		// On the event thread, a SecondaryLoop keeps events running while it waits. Blocking that
		// thread outright would freeze the screen, and the dialog could never close.
		final boolean onEdt = EventQueue.isDispatchThread();
		final SecondaryLoop loop = onEdt && wait
				? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
		final CountDownLatch closed = new CountDownLatch(1);
		// Added before the dialog is shown, so a close that happens during show is still seen.
		dialog.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosed(InternalFrameEvent e) {
				unregister(node, dialog);
				closed.countDown();
				if (loop != null) {
					loop.exit();
				}
			}
		});
		final Runnable show = new Runnable() {
			public void run() {
				show(node, dialog);
			}
		};
		if (onEdt) {
			show.run();
			// If the dialog closed while it was being shown, exit has already run, and entering
			// the loop would never return.
			if (loop != null && closed.getCount() > 0) {
				loop.enter();
			}
		} else {
			// Off the event thread, show is posted, and the caller waits on the latch.
			SwingUtilities.invokeLater(show);
			if (wait) {
				try {
					closed.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Opens the dialog on the desktop pane for the node over the given dialog (may be null) and returns at once; the
	 * listener is told when it is closed.
	 */
	public void openDialog(IDataServiceNode node, BradescoDialog dialog, BradescoDialog parent,
			final IActionListener listener) {
		dialog.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosed(InternalFrameEvent e) {
				// Runs on every close. The listener itself is never removed.
				listener.actionClosed();
			}
		});
		openDialog(node, dialog, false);
	}

	/** Shows the dialog over the desktop and returns at once; the listener is told when it is closed. */
	public void openDialog(IDataServiceNode node, final Dialog dialog, BradescoDialog parent,
			final IActionListener listener) {
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// Removed after the first close, so a dialog that is shown again does not tell the
				// listener twice.
				dialog.removeWindowListener(this);
				listener.actionClosed();
			}
		});
		// Non-modal, so setVisible returns at once.
		dialog.setModal(false);
		openDialog(node, dialog);
	}

	private void show(IDataServiceNode node, BradescoDialog dialog) {
		final JDesktopPane pane = getDesktopPane();
		final ModalWindowGlassPane glassPane = new ModalWindowGlassPane();
		dialog.setGlassPane(glassPane);
		// A new window starts uncovered; it is covered only when a later window of the same node
		// opens.
		glassPane.setVisible(false);
		dialog.pack();
		// Centred on the pane, but never above or left of it: on a pane 800 wide, a dialog 1000
		// wide goes to x 0.
		dialog.setLocation(Math.max(0, (pane.getWidth() - dialog.getWidth()) / 2),
				Math.max(0, (pane.getHeight() - dialog.getHeight()) / 2));
		pane.add(dialog);
		final Window window = new Window("W" + (++lastId), node, dialog, glassPane);
		final int old;
		synchronized (windows) {
			old = count();
			LinkedList<Window> stack = windows.get(node);
			if (stack == null) {
				stack = new LinkedList<Window>();
				windows.put(node, stack);
			} else if (!stack.isEmpty()) {
				// Covers the node's current top window so it takes no mouse input until the new
				// one closes.
				stack.getLast().glassPane.setVisible(true);
			}
			stack.add(window);
		}
		if (node != null) {
			// The node always names its top window; unregister sets it back when that window
			// closes.
			node.addSimpleObject(WINDOW_ID, window.id);
		}
		dialog.setVisible(true);
		try {
			dialog.setSelected(true);
		} catch (PropertyVetoException e) {
			srvProvider.getLogManager().write(this, 4, "Janela " + dialog.getTitle() + " n\u00e3o selecionada.");
		}
		srvProvider.getLogManager().write(this, 4, "Janela aberta: " + dialog.getTitle());
		// Fired outside the lock, so listeners can call back into the engine.
		changes.firePropertyChange(CHILD_PROPERTY, old, old + 1);
	}

	/** The desktop's pane; with no desktop (a program part run alone), a pane in a window of its own. */
	private JDesktopPane getDesktopPane() {
		if (desktop != null) {
			return desktop.getInternalDesktop();
		}
		// Made once and reused. The frame is never closed here.
		if (ownPane == null) {
			ownPane = new JDesktopPane();
			final JFrame frame = new JFrame();
			frame.setContentPane(ownPane);
			frame.setSize(800, 600);
			frame.setVisible(true);
		}
		return ownPane;
	}

	private void unregister(IDataServiceNode node, BradescoDialog dialog) {
		final int old;
		synchronized (windows) {
			final LinkedList<Window> stack = windows.get(node);
			// A dialog that is not registered, or is closed twice, is ignored, so the count never
			// drops twice.
			final Window window = stack == null ? null : find(stack, dialog);
			if (window == null) {
				return;
			}
			old = count();
			stack.remove(window);
			if (stack.isEmpty()) {
				// When the node's last window closes, LB_WindowId keeps the id of a window that is
				// closed, and getWindowContainer gives null for it.
				windows.remove(node);
			} else {
				// Uncovers the window beneath, which becomes the node's window again.
				stack.getLast().glassPane.setVisible(false);
				if (node != null) {
					node.addSimpleObject(WINDOW_ID, stack.getLast().id);
				}
			}
		}
		srvProvider.getLogManager().write(this, 4, "Janela fechada: " + dialog.getTitle());
		changes.firePropertyChange(CHILD_PROPERTY, old, old - 1);
	}

	private static Window find(List<Window> stack, BradescoDialog dialog) {
		for (Window window : stack) {
			if (window.dialog == dialog) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Callers must hold the lock on windows.
	 */
	private int count() {
		int count = 0;
		for (List<Window> stack : windows.values()) {
			count += stack.size();
		}
		return count;
	}

	/** The window of the node: the last one opened for it that is still open. */
	public IArquitecturalWindow getWindow(IDataServiceNode node) {
		synchronized (windows) {
			final LinkedList<Window> stack = windows.get(node);
			return stack == null ? null : stack.getLast();
		}
	}

	/** The window of that id (the node's LB_WindowId), as the container of its actions; null when closed. */
	public Object getWindowContainer(String windowId) {
		// Searched in a copy, so windows can open and close meanwhile.
		for (Window window : snapshot()) {
			if (window.id.equals(windowId)) {
				return window;
			}
		}
		return null;
	}

	public void setDisposeShortCurt(boolean dispose) {
		GlobalHotKeyManager.stopAllUserEvents(dispose);
	}

	public void closeAllWindows() {
		final List<Window> open = snapshot();
		// The snapshot lists each node's windows oldest first. Reversed, the top of each stack
		// closes before the windows under it.
		Collections.reverse(open);
		for (Window window : open) {
			window.dialog.closeDialog();
		}
	}

	/** Lists the open windows in the menu; choosing one brings it to the front. */
	public void populateWindowOption(JMenu windowsOption) {
		// Cleared first, so calling it again does not repeat the items.
		windowsOption.removeAll();
		for (final Window window : snapshot()) {
			final JMenuItem item = new JMenuItem(window.dialog.getTitle());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					window.dialog.moveToFront();
					try {
						window.dialog.setSelected(true);
					} catch (PropertyVetoException ex) {
						srvProvider.getLogManager().write(WindowEngine.this, 4, "Janela n\u00e3o selecionada.");
					}
				}
			});
			windowsOption.add(item);
		}
	}

	/**
	 * A copy taken under the lock, for looping over while windows may close.
	 */
	private List<Window> snapshot() {
		final List<Window> all = new ArrayList<Window>();
		synchronized (windows) {
			for (List<Window> stack : windows.values()) {
				all.addAll(stack);
			}
		}
		return all;
	}

	/** A window on the desktop; as a container, its actions run on the actions engine with its node. */
	private final class Window implements IArquitecturalWindow, IActionsContainerAccessor {

		private final String id;

		private final IDataServiceNode node;

		private final BradescoDialog dialog;

		private final ModalWindowGlassPane glassPane;

		Window(String id, IDataServiceNode node, BradescoDialog dialog, ModalWindowGlassPane glassPane) {
			this.id = id;
			this.node = node;
			this.dialog = dialog;
			this.glassPane = glassPane;
		}

		public IBradescoArquitecturalDialog getInternalComponent() {
			return dialog;
		}

		public ModalWindowGlassPane getGlassPane() {
			return glassPane;
		}

		public String getID() {
			return id;
		}

		public IDataServiceNode getDataServiceNode() {
			return node;
		}

		public void setActionsExecutor(IActionsExecutor executor) {
		}

		public IActionsExecutor getActionsExecutor() {
			return actionsEngine;
		}

		public void launchAction(IActionTrigger actionTrigger) {
			actionsEngine.launchAction(actionTrigger);
		}

		/**
		 * The window's own id stands as the parent id for its operations.
		 */
		public String getOperationParentId() {
			return id;
		}
	}
}
