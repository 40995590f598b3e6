/*
 * A single observer registered when the class is initialized. Each lock notification first records
 * the visible flag on the notifying thread. It then creates or disposes the covering window later
 * on the Swing event thread. isVisivel reads that flag, so it can turn true before the window
 * appears.
 */
package br.com.elnoza.core.event.impl;

import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.BradescoVisibleLockWindowNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The window that covers the desktop while the workstation is locked; BradescoVisibleLockWindowNotification shows
 * or removes it. Dialogs wait while it is visible (isVisivel) so they don't open behind it.
 */
public class WorkstationLockWindow implements IObserver {

	private static final WorkstationLockWindow INSTANCE = new WorkstationLockWindow();

	/**
	 * Volatile because it is written on the notifying thread and read from others.
	 */
	private static volatile boolean visivel;

	/**
	 * Read and written only inside invokeLater tasks, so only on the Swing event thread.
	 */
	private JWindow window;

	static {
		// Registration happens only when this class is first initialized, so notifications sent
		// before that are not seen.
		ServiceProvider.getInstance().getObserverManager().addAsObserver(INSTANCE,
				BradescoVisibleLockWindowNotification.class, null);
	}

	public static boolean isVisivel() {
		return visivel;
	}

	public void processNotification(BradescoNotification aNotification) {
		// A null visibility counts as hide.
		final boolean show = Boolean.TRUE.equals(((BradescoVisibleLockWindowNotification) aNotification).getVisible());
		visivel = show;
		SwingUtilities.invokeLater(() -> {
			// A show while a window exists, or a hide with none, does nothing.
			if (show && window == null) {
				final Object desktop = ServiceProvider.getInstance().getArchitecturalDesktop();
				// A desktop that is not a Window leaves the window without an owner.
				window = new JWindow(desktop instanceof Window ? (Window) desktop : (Frame) null);
				window.add(new JLabel("Esta\u00e7\u00e3o bloqueada", SwingConstants.CENTER));
				// With no owner the window takes a 400 by 200 area at the screen origin.
				window.setBounds(window.getOwner() != null ? window.getOwner().getBounds()
						: new java.awt.Rectangle(0, 0, 400, 200));
				window.setVisible(true);
			} else if (!show && window != null) {
				window.dispose();
				// Clearing the field lets the next show build a fresh window.
				window = null;
			}
		});
	}
}
