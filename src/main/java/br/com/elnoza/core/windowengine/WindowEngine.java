package br.com.elnoza.core.windowengine;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The windows on the desktop.
 */
public class WindowEngine implements IWindowEngine {

	public static final String CHILD_PROPERTY = "WinEngineChild";

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	private final IServiceProvider srvProvider;

	private final IArquitecturalDesktop desktop;

	private final ActionsEngine actionsEngine;

	public WindowEngine(IServiceProvider srvProvider, IArquitecturalDesktop desktop, ActionsEngine actionsEngine,
			Map<String, String> projects) {
		this.srvProvider = srvProvider;
		this.desktop = desktop;
		this.actionsEngine = actionsEngine;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	/**
	 * Shows the dialog on the desktop and, called outside the event thread, waits until it is closed. Without a
	 * desktop pane the dialog gets a window of its own.
	 */
	public void openDialog(IDataServiceNode node, final JInternalFrame dialog) {
		final CountDownLatch closed = new CountDownLatch(1);
		dialog.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e) {
				closed.countDown();
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (dialog.isClosed()) {
					closed.countDown();
					return;
				}
				final JDesktopPane pane = getDesktopPane();
				pane.add(dialog);
				dialog.setLocation(Math.max(0, (pane.getWidth() - dialog.getWidth()) / 2),
						Math.max(0, (pane.getHeight() - dialog.getHeight()) / 2));
				dialog.setVisible(true);
				changes.firePropertyChange(CHILD_PROPERTY, null, dialog);
			}
		});
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				closed.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private JDesktopPane ownPane;

	private JDesktopPane getDesktopPane() {
		final JDesktopPane pane = desktop instanceof java.awt.Container ? findPane((java.awt.Container) desktop) : null;
		if (pane != null) {
			return pane;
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

	private static JDesktopPane findPane(java.awt.Container c) {
		if (c instanceof JDesktopPane) {
			return (JDesktopPane) c;
		}
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof java.awt.Container) {
				final JDesktopPane pane = findPane((java.awt.Container) child);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}
}
