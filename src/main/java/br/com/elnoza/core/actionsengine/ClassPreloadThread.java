package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.aq.service.IServiceProvider;

import org.jdom.Element;

/**
 * Loads, in the background, the classes that the operation settings name, so the first opening of an operation does
 * not wait for them. It starts itself.
 */
public class ClassPreloadThread extends Thread {

	private final IServiceProvider srvProvider;

	public ClassPreloadThread(IServiceProvider srvProvider) {
		super("ClassPreloadThread");
		this.srvProvider = srvProvider;
		// Daemon so it never keeps the JVM from exiting, and minimum priority so it yields to
		// startup and the UI.
		setDaemon(true);
		setPriority(Thread.MIN_PRIORITY);
		// The thread starts as soon as it is built; calling start() again would throw
		// IllegalThreadStateException.
		start();
	}

	@Override
	public void run() {
		final Element root = srvProvider.getConfigurationManager().loadDOMFile(
				srvProvider.getConfigurationManager().getOperationConfigurationFileName());
		int loaded = 0;
		if (root != null) {
			for (Object project : root.getChildren()) {
				for (Object operation : ((Element) project).getChildren()) {
					final String className = ((Element) operation).getAttributeValue("class");
					if (className == null) {
						continue;
					}
					try {
						// Class.forName also initializes the class, so its static initializers run
						// on this thread.
						Class.forName(className);
						loaded++;
					} catch (ClassNotFoundException | LinkageError e) {
						srvProvider.getLogManager().write(this, 2, "Classe " + className + " n\u00e3o carregada.");
					}
				}
			}
		}
		srvProvider.getLogManager().write(this, 4, loaded + " classe(s) pr\u00e9-carregada(s).");
	}
}
