package br.com.elnoza.core.systemservice;

import br.com.elnoza.core.aq.notifications.BradescoSplashMessageNotification;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.annotations.FinalizationLifecycle;
import br.com.elnoza.core.systemservice.annotations.InitializationLifecycle;
import br.com.elnoza.core.systemservice.annotations.OpenLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogonLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreparingLifecycle;
import br.com.elnoza.core.systemservice.annotations.Singleton;

import java.io.InputStream;
import java.net.URL;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Runs the system services at the lifecycle phases that their methods' annotations name. The services are the classes
 * listed in the BradescoSystemServices.xml files on the classpath (&lt;SystemServices&gt;&lt;service&gt;class&lt;/service&gt;
 * ...; a project may add its own), each created
 * once: by its static getInstance() when marked @Singleton(useGetInstance = true), else by its no-argument
 * constructor.
 */
public final class ServerSystem {

	public static final String SERVICES_FILE = "BradescoSystemServices.xml";

	/**
	 * Filled by init in the order of the list, and read only through copies.
	 */
	private static final List<Object> services = new ArrayList<Object>();

	private ServerSystem() {
	}

	/** Finds and creates the system services. */
	public static synchronized void init() {
		// Calling init again replaces the services with new instances.
		services.clear();
		final ILogManager log = log();
		for (String className : readServiceList()) {
			try {
				services.add(create(Class.forName(className)));
			} catch (ClassNotFoundException e) {
				// A missing class is a warning (level 2), and any other creation failure is an
				// error (level 1). Either way that service is skipped.
				log.write(ServerSystem.class, 2, "Servi\u00e7o de sistema " + className + " n\u00e3o encontrado.");
			} catch (Exception e) {
				log.write(ServerSystem.class, 1, "Erro ao criar o servi\u00e7o de sistema " + className, e);
			}
		}
		log.write(ServerSystem.class, 3, services.size() + " servi\u00e7o(s) de sistema carregado(s).");
	}

	/**
	 * Gives a copy, so fire can walk the list while init runs.
	 */
	public static synchronized List<Object> getServices() {
		return new ArrayList<Object>(services);
	}

	/** Runs the {@link InitializationLifecycle} methods. */
	public static void initialization() {
		fire(InitializationLifecycle.class);
	}

	/** Runs the {@link PreparingLifecycle} methods, each description shown on the splash before its method. */
	public static void load() {
		fire(PreparingLifecycle.class);
	}

	/** Runs the {@link PreLogonLifecycle} methods. */
	public static void preLogon() {
		fire(PreLogonLifecycle.class);
	}

	/** Runs the {@link OpenLifecycle} methods. */
	public static void open() {
		fire(OpenLifecycle.class);
	}

	/** Runs the {@link PosLogonLifecycle} methods. */
	public static void posLogon() {
		fire(PosLogonLifecycle.class);
	}

	/** Runs the {@link PreLogoffLifecycle} methods; a Cancel among the results vetoes the logoff. */
	public static List<Object> preLogoff() {
		return fire(PreLogoffLifecycle.class);
	}

	/** Runs the {@link PosLogoffLifecycle} methods. */
	public static void posLogoff() {
		fire(PosLogoffLifecycle.class);
	}

	/** Runs the {@link FinalizationLifecycle} methods. */
	public static void finalization() {
		fire(FinalizationLifecycle.class);
	}

	/**
	 * Calls, on each service in the order of the list, the methods marked with that annotation. A failure is logged
	 * for its method and the others still run. Gives the values the methods returned.
	 */
	public static List<Object> fire(Class<? extends Annotation> phase) {
		final List<Object> results = new ArrayList<Object>();
		final ILogManager log = log();
		// Walks a copy of the list, so no lock is held while the methods run.
		for (Object service : getServices()) {
			// Only public methods, inherited ones included, are found. Their order within one
			// class is not fixed.
			for (Method method : service.getClass().getMethods()) {
				if (!method.isAnnotationPresent(phase)) {
					continue;
				}
				final String name = service.getClass().getSimpleName() + "." + method.getName();
				log.write(ServerSystem.class, 3, "@" + phase.getSimpleName() + ": " + name);
				// The splash text goes out before the method runs.
				if (phase == PreparingLifecycle.class) {
					ServiceProvider.getInstance().getObserverManager().throwNotification(
							new BradescoSplashMessageNotification(method.getAnnotation(PreparingLifecycle.class).description()));
				}
				try {
					// The method is called with no arguments; one that needs arguments fails and
					// is logged.
					final Object result = method.invoke(service);
					// Void methods and null results add nothing to the results.
					if (result != null) {
						results.add(result);
					}
				} catch (InvocationTargetException e) {
					// Logs the method's own exception, not the reflection wrapper.
					log.write(ServerSystem.class, 1, "Erro em " + name, e.getCause());
				} catch (Exception e) {
					log.write(ServerSystem.class, 1, "Erro em " + name, e);
				}
			}
		}
		return results;
	}

	/**
	 * getInstance must be public, static and take no arguments. Otherwise the public no-argument
	 * constructor is used.
	 */
	private static Object create(Class<?> type) throws Exception {
		final Singleton singleton = type.getAnnotation(Singleton.class);
		if (singleton != null && singleton.useGetInstance()) {
			return type.getMethod("getInstance").invoke(null);
		}
		return type.getConstructor().newInstance();
	}

	/** The class names listed, each once (the same file may be on the classpath twice). */
	private static Set<String> readServiceList() {
		final Set<String> names = new LinkedHashSet<String>();
		try {
			// Finds every file of that name on the classpath, in class-loader order.
			final Enumeration<URL> files = ServerSystem.class.getClassLoader().getResources(SERVICES_FILE);
			if (!files.hasMoreElements()) {
				log().write(ServerSystem.class, 2, "Arquivo " + SERVICES_FILE + " n\u00e3o encontrado.");
			}
			while (files.hasMoreElements()) {
				// The names from all files go into one set, where a repeated name keeps its first
				// place.
				try (InputStream in = files.nextElement().openStream()) {
					// getTextTrim drops the spaces and line breaks around each class name.
					for (Object obj : new SAXBuilder().build(in).getRootElement().getChildren("service")) {
						names.add(((Element) obj).getTextTrim());
					}
				}
			}
		} catch (Exception e) {
			// A file that cannot be read or parsed stops the reading; names already read are kept.
			log().write(ServerSystem.class, 1, "Erro ao ler " + SERVICES_FILE, e);
		}
		return names;
	}

	private static ILogManager log() {
		return ServiceProvider.getInstance().getLogManager();
	}
}
