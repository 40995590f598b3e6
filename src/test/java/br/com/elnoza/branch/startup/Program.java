package br.com.elnoza.branch.startup;

import br.com.elnoza.core.initialdialog.LogonDialog;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * The program's start as main runs it, for the tests: init and loadManagers (no channel argument), then the desktop
 * with its logon window answered.
 */
public final class Program {

	private Program() {
	}

	public static SystemStartup start() throws Exception {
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
		typist.join();
		return startup;
	}

	/** The first showing window of that type, waited for. */
	public static <T extends Window> T waitFor(Class<T> type) {
		while (true) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			ThreadUtils.sleep(50);
		}
	}
}
