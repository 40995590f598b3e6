package br.com.elnoza.branch.startup;

import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * The program's start as main runs it, for the tests: init and loadManagers (no channel argument), then the desktop
 * with its logon window answered; the windows and components a test looks for on it.
 */
public final class Program {

	private Program() {
	}

	public static SystemStartup start() throws Exception {
		// An empty fargs makes init run with no channel argument, as main does when it is given
		// none.
		final Field args = SystemStartup.class.getDeclaredField("fargs");
		args.setAccessible(true);
		args.set(null, new String[0]);
		final SystemStartup startup = (SystemStartup) SystemStartup.getInstance();
		startup.init();
		startup.loadManagers();
		ServiceProvider.getInstance().setSystemStartUp(startup);
		return startup;
	}

	/** Starts and shows the desktop; its logon window gets that user's logon, or is closed for a null user. */
	public static SystemStartup startWithDesktop(final String user, final String password) throws Exception {
		final SystemStartup startup = start();
		// The logon window is awaited and answered from another thread, since createDesktop runs
		// on this one. The Swing calls go to the event thread through invokeLater.
		final Thread typist = new Thread(() -> {
			final LogonDialog logon = waitFor(LogonDialog.class);
			SwingUtilities.invokeLater(() -> {
				if (user == null) {
					logon.dispose();
				} else {
					logon.submit(user, password);
				}
			});
		});
		typist.start();
		startup.createDesktop();
		// The typist ends once it has posted its answer, not once that answer has run.
		typist.join();
		return startup;
	}

	/** The first showing window of that type, waited for. */
	public static <T extends Window> T waitFor(Class<T> type) {
		// There is no time limit, so a window that never shows hangs the caller.
		while (true) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			ThreadUtils.sleep(50);
		}
	}

	/** The component of that type whose text is text, in the container's tree (menus included). */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		// A JMenu keeps its items in its popup, not among its components, so getMenuComponents is
		// the only way to reach them.
		final Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
				: container.getComponents();
		for (Component child : children) {
			// Only buttons and labels give a text here. Any other component gives null and never
			// matches, but its children are still searched.
			if (type.isInstance(child) && text.equals(child instanceof AbstractButton
					? ((AbstractButton) child).getText() : child instanceof JLabel ? ((JLabel) child).getText() : null)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
