package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.actionsengine.ActionsEngine;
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
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
 * The windows on the desktop pane, one per data node. Opening a window waits until it is closed; each window opened
 * or closed is fired as "WinEngineChild" (old and new count).
 */
public class WindowEngine implements IWindowEngine {

	public static final String CHILD_PROPERTY = "WinEngineChild";

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private final IArquitecturalDesktop desktop;

	private final ActionsEngine actionsEngine;

	private JDesktopPane ownPane;

	private final Map<IDataServiceNode, Window> windows = new LinkedHashMap<IDataServiceNode, Window>();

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
		dialog.setLocationRelativeTo(desktop instanceof Component ? (Component) desktop : null);
		dialog.setVisible(true);
	}

	/** Opens the dialog on the desktop pane for the node and waits until it is closed. */
	public void openDialog(final IDataServiceNode node, final BradescoDialog dialog) {
		final boolean onEdt = EventQueue.isDispatchThread();
		final SecondaryLoop loop = onEdt ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop()
				: null;
		final CountDownLatch closed = new CountDownLatch(1);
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
			if (closed.getCount() > 0) {
				loop.enter();
			}
		} else {
			SwingUtilities.invokeLater(show);
			try {
				closed.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void show(IDataServiceNode node, BradescoDialog dialog) {
		final JDesktopPane pane = getDesktopPane();
		final ModalWindowGlassPane glassPane = new ModalWindowGlassPane();
		dialog.setGlassPane(glassPane);
		glassPane.setVisible(false);
		dialog.pack();
		dialog.setLocation(Math.max(0, (pane.getWidth() - dialog.getWidth()) / 2),
				Math.max(0, (pane.getHeight() - dialog.getHeight()) / 2));
		pane.add(dialog);
		dialog.setVisible(true);
		try {
			dialog.setSelected(true);
		} catch (PropertyVetoException e) {
			srvProvider.getLogManager().write(this, 4, "Janela " + dialog.getTitle() + " n\u00e3o selecionada.");
		}
		final int old;
		synchronized (windows) {
			old = windows.size();
			windows.put(node, new Window(dialog, glassPane));
		}
		srvProvider.getLogManager().write(this, 4, "Janela aberta: " + dialog.getTitle());
		changes.firePropertyChange(CHILD_PROPERTY, old, old + 1);
	}

	/** The desktop's pane; with no desktop (a program part run alone), a pane in a window of its own. */
	private JDesktopPane getDesktopPane() {
		if (desktop != null) {
			return desktop.getInternalDesktop();
		}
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
			final Window window = windows.get(node);
			if (window == null || window.dialog != dialog) {
				return;
			}
			old = windows.size();
			windows.remove(node);
		}
		srvProvider.getLogManager().write(this, 4, "Janela fechada: " + dialog.getTitle());
		changes.firePropertyChange(CHILD_PROPERTY, old, old - 1);
	}

	public IArquitecturalWindow getWindow(IDataServiceNode node) {
		synchronized (windows) {
			return windows.get(node);
		}
	}

	public void closeAllWindows() {
		for (Window window : snapshot()) {
			window.dialog.closeDialog();
		}
	}

	/** Lists the open windows in the menu; choosing one brings it to the front. */
	public void populateWindowOption(JMenu windowsOption) {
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

	private List<Window> snapshot() {
		synchronized (windows) {
			return new ArrayList<Window>(windows.values());
		}
	}

	private static final class Window implements IArquitecturalWindow {

		private final BradescoDialog dialog;

		private final ModalWindowGlassPane glassPane;

		Window(BradescoDialog dialog, ModalWindowGlassPane glassPane) {
			this.dialog = dialog;
			this.glassPane = glassPane;
		}

		public IBradescoArquitecturalDialog getInternalComponent() {
			return dialog;
		}

		public ModalWindowGlassPane getGlassPane() {
			return glassPane;
		}
	}
}
